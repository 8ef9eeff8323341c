/*
 * Mutable holder for a title string and a content string.
 */
package app.model;

public class Payload {
    public String title;
    public String content;

    public Payload() {
    }
}
