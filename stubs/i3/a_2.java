// Stand-in for Google Mobile Ads' ad error (an ad service, not rebuilt here), kept under the short
// name the code uses: an error's code, message and domain.
package i3;

public class a_2 {
    private final int code;
    private final String message;
    private final String domain;

    public a_2(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return domain + " " + code + ": " + message;
    }
}
