/*
 * Reply object of uploadImage: an error flag and message text.
 */
package in.gov.lanrivia.kaksham;

public class MyResponse {

    boolean error;

    String message;
}
