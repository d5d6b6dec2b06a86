package gov.eltalio.govvacancies;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import unnamed.DrawableRes;
import unnamed.ViewIds;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;

public class Setting_about extends Activity{
    public WebView webView;
    public String url;
    public String host;
    public TextView title;
    public ImageView vacanciesTab,clippedTab,settingTab,fontsTab;
    public int position;
    /**
     * Language code from the launching intent: null, empty or "en" gives English, "tc"
     * Locale.TAIWAN, "sc" Locale.CHINA; any other code leaves the resource locale as it was.
     */
    public String language;
    public WebViewClient webViewClient;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.setting_about);
        webView = findViewById(ViewIds.about_webView);
        title = findViewById(ViewIds.about_title);
        vacanciesTab=findViewById(ViewIds.about_vacanies);
        clippedTab=findViewById(ViewIds.about_clipped);
        settingTab=findViewById(ViewIds.about_setting);
        fontsTab=findViewById(ViewIds.about_fonts);
        position = getIntent().getIntExtra("position", 0);
        language = getIntent().getStringExtra("language");
        webViewClient=new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri=request.getUrl();
                String value=request.getUrl().toString();
                if(value.startsWith("mailto:")){
                    return super.shouldOverrideUrlLoading(view, request);
                }else{
                    return super.shouldOverrideUrlLoading(view, request);
                }

            }
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    Uri uri = Uri.parse(url);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(sendIntent);
                    view.reload();
                    return true;
                }
                view.loadUrl(url);
                return true;

            }
        };

    }

    /**
     * Compares the tapped view's id against each target; every matching branch ends by finishing
     * this activity, so the screen is not kept behind the one it opens.
     */
    public void onClick(View view){
        int id = view.getId();
        if (id == ViewIds.about_search) {
            Intent intent = new Intent();
            // Targets are named by explicit package and class name rather than by an intent
            // action.
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.Search"));
            startActivity(intent);
            finish();
        }
        if (id == ViewIds.about_vacanies) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.Vacancies"));
            // NEW_TASK with CLEAR_TASK drops the whole existing back stack, so the tab screen
            // becomes the new root; the search branch above omits these flags and keeps the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        if(id== ViewIds.about_clipped){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("gov.eltalio.govvacancies",
                    "gov.eltalio.govvacancies.MyClippedJobs"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        if(id== ViewIds.about_back){
            finish();
        }
    }

    /**
     * Sets the JVM default locale and pushes a Configuration carrying only that locale onto the
     * base context's resources, so later getString calls resolve in that language; this must run
     * before loadContent because the page URLs are themselves string resources.
     */
    public final void applyLocale(){
        Locale locale;
        // TextUtils.isEmpty also covers null, so a missing extra means English, and the equals
        // calls after this branch never see null.
        if(TextUtils.isEmpty(language)||language.equals("en")){
            locale=Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            return;
        }
        if(language.equals("tc")){
            locale=Locale.TAIWAN;
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            return;
        }

        // Last branch, so no return is needed; an unmatched code falls out without touching
        // resources.
        if(language.equals("sc")){
            locale=Locale.CHINA;
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locale first, then content, then tab labels, so every string read below comes from the
        // chosen language.
        applyLocale();
        loadContent();
        vacanciesTab.setContentDescription(getString(StringResourceIds.vacancies));
        vacanciesTab.setImageDrawable(getDrawable(DrawableRes.tab_vacanies));
        // The final description joins the tab name and its state with a space, which screen
        // readers announce.
        vacanciesTab.setContentDescription(getString(StringResourceIds.vacancies)+" "+getString(StringResourceIds.not_selected));
        clippedTab.setContentDescription(getString(StringResourceIds.clipped_jobs));
        clippedTab.setImageDrawable(getDrawable(DrawableRes.tab_clipped));
        clippedTab.setContentDescription(getString(StringResourceIds.clipped_jobs)+" "+getString(StringResourceIds.not_selected));
        settingTab.setContentDescription(getString(StringResourceIds.setting));
        // The settings tab gets the "on" drawable and the "selected" suffix because these pages
        // belong to settings.
        settingTab.setImageDrawable(getDrawable(DrawableRes.tab_setting_on));
        settingTab.setContentDescription(getString(StringResourceIds.setting)+" "+getString(StringResourceIds.selected));
        fontsTab.setContentDescription(getString(StringResourceIds.set_fontsize));
        fontsTab.setImageDrawable(getDrawable(DrawableRes.module_app_change_font_size));
    }

    /**
     * Builds an ACTION_SEND intent from separate mail fields; a null cc puts a null CC extra
     * rather than an array holding null.
     */
    public static Intent createEmailIntent(Context context, String recipient,
                                           String subject, String body,String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[] { cc });
        // The message/rfc822 type limits the choice of handlers to email apps. CC and the
        // recipient go in as one-element arrays, the form email apps read.
        intent.setType("message/rfc822");
        return intent;
    }

    /**
     * Runs on every resume, so the title, URL and WebView settings are reapplied each time the
     * screen returns.
     */
    public void loadContent() {
        if(position==3){
            title.setText(StringResourceIds.about);
            url=getString(StringResourceIds.setting_about_url);
        }
        if(position==4){
            title.setText(StringResourceIds.disclaimer);
            url=getString(StringResourceIds.setting_disclaimer_url);
        }
        if(position==5){
            title.setText(StringResourceIds.privacy_policy);
            url=getString(StringResourceIds.setting_privacypolicy_url);
        }
        if(position==6){
            title.setText(StringResourceIds.copyright);
            url=getString(StringResourceIds.setting_copyright_url);
        }
        // With LOAD_NO_CACHE each load fetches the page from the network, and file access is off
        // for this WebView.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // A fresh AboutWebViewClient is attached on every call, replacing the previous one before
        // the load starts.
        webView.setWebViewClient(new AboutWebViewClient());
        String targetUrl = url;
        if (targetUrl != null) {
            webView.loadUrl(targetUrl);
        }
    }

    public class AboutWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The host is reread from resources on each error, so it follows the current locale's
            // value.
            host = getString(StringResourceIds.setting_url_host);
            // Certificate errors are only tolerated when the configured host is a UAT one
            // and the failing page belongs to that host
            if (host.contains("UAT") && isConfiguredHost(host, error.getUrl())) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // MailTo splits the link into to, subject, body and cc for the email intent; a parse
            // failure or a missing email app throws, which is caught and ignored, and the reload
            // then restores the page in either case.
            if (url.startsWith("mailto:")) {
                Uri uri = Uri.parse(url);
                try {
                    MailTo mt = MailTo.parse(url);
                    Intent i = createEmailIntent(Setting_about.this, mt.getTo(),
                            mt.getSubject(), mt.getBody(), mt.getCc());
                    startActivity(i);
                } catch (Exception ex) {
                    ex.toString();
                }
                view.reload();
                return true;
            }
            // Every other link loads in this same WebView; returning true tells the WebView the
            // load was already handled here.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            // Clearing history on each navigation keeps the back list empty, so the WebView has no
            // earlier pages to return to.
            view.clearHistory();
        }

        /**
         * Takes the host of each URL; a configured value without a scheme, such as " UATHost ",
         * has no parsed host, so its trimmed text "UATHost" is compared instead, ignoring case.
         */
        private boolean isConfiguredHost(String configured, String errorUrl) {
            if (configured == null || errorUrl == null) {
                return false;
            }
            String errorHost = Uri.parse(errorUrl).getHost();
            String configuredHost = Uri.parse(configured).getHost();
            if (configuredHost == null) {
                configuredHost = configured.trim();
            }
            // A failing URL with no host never matches, so its certificate error is cancelled.
            return errorHost != null && errorHost.equalsIgnoreCase(configuredHost);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, returning to whatever screen lies below rather than stepping back
        // through pages.
        finish();
    }
}
