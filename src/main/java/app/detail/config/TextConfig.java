/*
 * Mutable holder for one public text value, which stays null until assigned.
 */
package app.detail.config;

public class TextConfig {
    public String text;
}
