/*
 * Holds one Drive link that Gson fills from the same-named JSON key.
 */
package in.gov.lanrivia.kaksham;

public class GrammarGoogleDriveLinkPost {

    String grammar_drive_link;

    public GrammarGoogleDriveLinkPost() {
    }


    public String getGrammar_drive_link() {
        return grammar_drive_link;
    }
}
