// Stand-in for Google Mobile Ads' full-screen content callback (an ad service, not rebuilt here),
// kept under the short name the code uses: a() the ad was dismissed, b(error) it failed to show,
// c() it showed. Each does nothing unless overridden.
package i3;

public abstract class j_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
