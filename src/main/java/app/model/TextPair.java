package app.model;

/* Two strings kept together, as AppHelpers.addAndCreatePair builds them. */
public class TextPair {
    /**
     * Both fields are public and mutable, and the constructor checks neither for null.
     */
    public String first;
    public String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
