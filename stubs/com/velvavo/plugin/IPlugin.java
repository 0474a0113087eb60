// Stand-in for the SDK's plug-in interface.
package com.velvavo.plugin;

public interface IPlugin {
    void callPlugin(Object... objects) throws Exception;
}
