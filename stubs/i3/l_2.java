// Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt here), kept under the short
// name the code uses: the error a failed ad load answers with.
package i3;

public class l_2 extends a_2 {
    public l_2(int code, String message, String domain) {
        super(code, message, domain);
    }
}
