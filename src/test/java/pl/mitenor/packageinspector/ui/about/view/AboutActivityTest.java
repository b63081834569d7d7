/*
 * Checks the about screen. The version line must format 2.3.0 into its string. The email line must
 * end in one clickable span that starts a mail chooser only once some activity handles mailto. The
 * toolbar's navigation button must finish the activity. JUnit creates a new instance per test, so
 * each test gets a freshly set up activity from the field initializer.
 */
package pl.mitenor.packageinspector.ui.about.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.mitenor.packageinspector.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

    @Test
    public void showsTheVersion() {
        assertEquals(app.getString(R.string.setting_version, "2.3.0"),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void emailPartOpensAMailChooserOnlyWhenAMailAppResolves() {
        Spanned line = (Spanned) ((TextView) about.findViewById(R.id.tv_email)).getText();
        String prefix = app.getString(R.string.about_email);
        String author = app.getString(R.string.about_author_email);
        assertEquals(prefix + author, line.toString());
        // Spans are searched over the author part only; exactly one must exist, running from the
        // end of the prefix to the end of the text.
        ClickableSpan[] spans = line.getSpans(prefix.length(), line.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(prefix.length(), line.getSpanStart(spans[0]));
        assertEquals(line.length(), line.getSpanEnd(spans[0]));

        spans[0].onClick(about.findViewById(R.id.tv_email));
        // With no activity registered for mailto, a click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Registers a compose activity with a SENDTO, DEFAULT, mailto filter, so the mail intent
        // now resolves.
        ComponentName mail = new ComponentName("test.mail", "test.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        spans[0].onClick(about.findViewById(R.id.tv_email));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT: a bare mailto: address with the
        // author as the only EXTRA_EMAIL entry.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[] {author}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void toolbarNavigationClosesTheScreen() {
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // The Toolbar draws its navigation icon as an ImageButton child, so clicking each
        // ImageButton child triggers navigation.
        for (int child = 0; child < toolbar.getChildCount(); child++) {
            if (toolbar.getChildAt(child) instanceof ImageButton) {
                toolbar.getChildAt(child).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }
}
