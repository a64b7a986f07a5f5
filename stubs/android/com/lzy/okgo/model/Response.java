package com.lzy.okgo.model;

/**
 * Stand-in for okgo's response: the parsed body of a reply, or the failure that stopped it.
 */
public class Response<T> {

    private final T mBody;
    private final Throwable mException;

    /**
     * This holds only body and exception, while okgo's Response also carries the code, headers and
     * raw call.
     */
    public Response(T body, Throwable exception) {
        mBody = body;
        mException = exception;
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }

    @Override
    public String toString() {
        return "Response{body=" + mBody + ", exception=" + mException + "}";
    }
}
