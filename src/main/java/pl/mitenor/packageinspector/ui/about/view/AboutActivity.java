/*
 * Runs the about screen. initViews obtains the view model from the injected factory, fills in the
 * version text, turns the author email into a tappable link and wires the toolbar back button.
 * mViewModelFactory must already be set by AboutActivityMembersInjector when initViews runs,
 * because initViewModel passes it to ViewModelLoader. The email link's click handler calls
 * mViewModel, which initViewModel assigns before the link is bound.
 */
package pl.mitenor.packageinspector.ui.about.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import about.AboutViewModel;

import app.base.ViewModelFactory;

import app.binding.AboutBindingBase;

import pl.mitenor.packageinspector.R;

import util.ViewModelLoader;

public final class AboutActivity extends HiltAboutActivity<AboutBindingBase> {
    private static final String TAG = "AboutActivity";

    /**
     * Public so that AboutActivityMembersInjector, in the same package, can assign it directly
     * during injection.
     */
    public ViewModelFactory mViewModelFactory;

    private AboutViewModel mViewModel;

    private void navigateBack(View v) {
        onBackPressed();
    }

    private void bindEmailLink() {
        final String prefix = getString(R.string.about_email);
        final String author = getString(R.string.about_author_email);
        SpannableString spannable = new SpannableString(prefix + author);
        // The span covers only the author part of the text. For example, a 7-character prefix and
        // a 12-character author give the range 7 to 19, so the prefix stays plain text.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d(TAG, "onClick");
                mViewModel.sendEmail(AboutActivity.this, author);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }
        }, prefix.length(), prefix.length() + author.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the span's onClick.
        getMBinding().email.setMovementMethod(LinkMovementMethod.getInstance());
        getMBinding().email.setText(spannable);
    }

    private void initViewModel() {
        mViewModel = ViewModelLoader.obtainViewModel(this,
                AboutViewModel.class, mViewModelFactory, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        // Runs first so that mViewModel is assigned before anything that uses it, including the
        // email click handler.
        initViewModel();

        getMBinding().version.setText(getString(R.string.setting_version,
                "2.3.0"));

        bindEmailLink();

        getMBinding().toolbar.setNavigationOnClickListener(this::navigateBack);
    }

    public final ViewModelFactory getMViewModelFactory() {
        return mViewModelFactory;
    }
}
