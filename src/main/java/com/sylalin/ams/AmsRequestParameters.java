package com.sylalin.ams;

import java.util.HashMap;

/**
 * The http request headers sent with every Ams request (key -> value, value may be null).
 */
public class AmsRequestParameters extends HashMap<String, String> {

    private static final long serialVersionUID = 5413750268829134718L;

}
