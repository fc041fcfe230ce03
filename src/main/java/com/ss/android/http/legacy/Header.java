package com.ss.android.http.legacy;

import net.jalvovia.header.HeaderParseException;

/**
 * Deprecated legacy header: a name and value pair whose value can be parsed into elements. Parsing
 * may fail with HeaderParseException.
 */
@Deprecated
public interface Header {
    /**
     * Returns the name of this header
     *
     * @return the name as a String
     */
    String getName();
    
    /**
     * Returns the value of this header
     *
     * @return the value as a String
     */
    String getValue();
    
    /**
     * Parses the header value into elements.
     *
     * @return the header elements
     *
     * @throws HeaderParseException
     *      in case of a parse error
     */
    HeaderElement[] getElements() throws HeaderParseException;
    
}
