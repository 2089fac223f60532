package io.neun;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Handles printing of temporal objects.
 */
public interface TemporalPrinter {

    /**
     * Returns an estimate of the length of the printed form.
     *
     * @param temporal  the object to print
     * @param locale  the locale to use
     * @return the estimated length
     */
    int estimatePrintedLength(TemporalValue temporal, Locale locale);
    
    int estimateFieldLength(TemporalValue unit, int nextLength, Locale locale);
    
    /**
     * Writes the temporal value to the given writer.
     * 
     * @param appendable  the destination to format to
     * @param temporal the object to format
     * @throws IOException if an error occurs
     */
    void writeTo(Writer appendable, TemporalValue temporal, Locale locale) throws IOException;

    /**
     * Appends to a StringBuffer instead of a Writer. Unlike writeTo, it declares no IOException.
     */
    void appendTo(StringBuffer buf, TemporalValue value, Locale locale);
}
