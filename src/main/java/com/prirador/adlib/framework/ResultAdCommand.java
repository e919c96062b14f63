/*
 * The outcome of a command: either an object with error code 0, or an error code with no object.
 * The no-arg form starts with a null object and -1.
 */
package com.prirador.adlib.framework;

/**
 * api接口function的执行结果
 */

public class ResultAdCommand {
    public Object mObjRes = null;
    public int mErrCode = -1;

    public ResultAdCommand() {
        mObjRes = null;
    }

    public ResultAdCommand(Object objRes) {
        mObjRes = objRes;
        mErrCode = 0;
    }

    public ResultAdCommand withAdErrCode(int errCode) {
        mObjRes = null;
        mErrCode = errCode;
        return this;
    }
}
