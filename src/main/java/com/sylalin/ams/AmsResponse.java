package com.sylalin.ams;

/**
 * AmsResponse provide the interface of Ams response, every request need to
 * implement the method of parseFrom to get the result of network request.
 */
public interface AmsResponse {

    /**
     * Parse the response into the data model of response.
     * 
     * @param data The response data.
     */
    void parseFrom(byte[] data);
}
