/*
 * Holds one YouTube link that Gson fills from the same-named key.
 */
package in.gov.lanrivia.kaksham;

public class GrammarLinkPost {

    String grammar_youtube_link;

    public GrammarLinkPost() {
    }

    public String getGrammar_youtube_link() {
        return grammar_youtube_link;
    }
}
