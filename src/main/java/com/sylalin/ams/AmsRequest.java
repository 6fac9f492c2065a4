package com.sylalin.ams;

/**
 * AmsRequest provide the interface of Ams request, every request need to
 * implement the method of getRequestMethod, getURL, getPost, and getHttpMode.
 */
public interface AmsRequest {

    /**
     * Get the uri of request path.
     * 
     * @return The request uri.
     */
    String getUrl();

    /**
     * Get the request method.
     * 
     * @return The request method.
     */
    String getRequestMethod();

    /**
     * Get the post data for http request
     * 
     * @return The post data of request.
     */
    String getPost();

    /**
     * Get the http mode
     * 
     * @return The integer value of http mode, 0 for get and 1 for post.
     */
    int getHttpMode();

    /**
     * Get the priority
     * 
     * @return The string of priority value
     */
    String getPriority();
}
