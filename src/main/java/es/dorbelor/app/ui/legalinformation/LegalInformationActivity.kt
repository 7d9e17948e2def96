/*
 * Shows a legal-information screen with the app version and OS release, and makes the two legal
 * link texts respond to taps. onCreate inflates the layout, then bindViews looks up every view,
 * fills in the version texts from AppInfo and rewrites the link spans. Only after that does
 * configureToolbar hand the toolbar to the base class and hide the messages and support icons. The
 * order matters because every view field is lateinit and is only usable once bindViews has
 * assigned it.
 */
package es.dorbelor.app.ui.legalinformation

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.staymyway.app.R

import es.dorbelor.app.app.base.BaseToolbarActivityNew

import app.version2.AppInfo

import links.LinkSpan

class LegalInformationActivity : BaseToolbarActivityNew() {

    lateinit var appbar: Toolbar
    lateinit var toolbarMessages: ImageView
    lateinit var toolbarSupport: ImageView
    lateinit var clMain: ConstraintLayout
    lateinit var appVersion: TextView
    lateinit var OSVersion: TextView
    lateinit var dataLink: TextView
    lateinit var legalLInk: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_information)

        // Must run before configureToolbar and before anything that reads the view fields, because
        // reading an unassigned lateinit property throws UninitializedPropertyAccessException.
        bindViews()
        configureToolbar()
        setupBackButton()
    }

    private fun configureToolbar() {
        setupToolbar(appbar)
        toolbarMessages.visibility = View.GONE
        toolbarSupport.visibility = View.GONE
    }

    private fun bindViews() {
        appbar = findViewById(R.id.appbar)
        toolbarMessages = findViewById(R.id.toolbar_messages)
        toolbarSupport = findViewById(R.id.toolbar_support)
        clMain = findViewById(R.id.cl_main)
        appVersion = findViewById(R.id.tvAppVersion)
        OSVersion = findViewById(R.id.tvSOVersion)
        dataLink = findViewById(R.id.tvLegalDataLink)
        legalLInk = findViewById(R.id.tvLegalNoticeLink)
        appVersion.text = appVersionName
        OSVersion.text = osVersionName
        setupLinks()
    }

    /**
     * Each link text has its URLSpans swapped for LinkSpan and then gets LinkMovementMethod.
     * Without the movement method the spans would still be drawn, but touches on them would not be
     * sent to them as clicks.
     */
    fun setupLinks() {
        makeLinksClickable(dataLink)
        dataLink.movementMethod = LinkMovementMethod.getInstance()
        makeLinksClickable(legalLInk)
        legalLInk.movementMethod = LinkMovementMethod.getInstance()
    }

    // Replaces the plain URL spans of the text with clickable ones
    fun makeLinksClickable(tv: TextView) {
        // The text is copied into a SpannableString so that spans can be removed and added. If the
        // text holds no URLSpan, the loop does not run and the same characters are set back
        // unchanged.
        val messageText = SpannableString(tv.text)
        // The spans are collected over the whole range into an array before the loop starts, so
        // removing them inside the loop does not change what is being iterated.
        val spans = messageText.getSpans(0, messageText.length, URLSpan::class.java)
        for (span in spans) {
            val start = messageText.getSpanStart(span)
            val end = messageText.getSpanEnd(span)
            messageText.removeSpan(span)
            // The new span covers exactly the old start..end range and keeps the old span's URL,
            // so only the click handling changes.
            messageText.setSpan(LinkSpan(span.url), start, end, 0)
        }
        tv.text = messageText
    }

    override fun getTitleText(): String {
        return getString(R.string.legal_information_title)
    }

    val appVersionName: String
        get() {
            val info = AppInfo.getVersionName(applicationContext)
            return info
        }

    val osVersionName: String
        get() {
            return AppInfo.getReleaseVersion()
        }

    /**
     * Returns a lateinit view, so this is only valid after bindViews has run in onCreate.
     */
    override fun getRootView(): View {
        return clMain
    }

    override fun setupContent() {
        component.inject(this)
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }
}
