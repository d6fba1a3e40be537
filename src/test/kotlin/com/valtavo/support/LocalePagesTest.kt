/*
 * Sets the process default locale to each case in turn, checks both page URLs that AppHelper
 * builds, and then checks that each named page sits in the asset root.
 */
package com.valtavo.support

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The FAQ and privacy pages follow the phone's language and country, and each one they name is bundled. */
@RunWith(RobolectricTestRunner::class)
class LocalePagesTest {
    /**
     * Saved before any case runs, so restore() can reset the process-wide default for later tests.
     */
    private val before = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(before)

    @Test
    fun thePagesFollowTheLocaleAndAreBundled() {
        // zh_MO and zh_TW share the zh_HK pages, while pt_PT and a bare in locale fall back to the
        // unsuffixed pages.
        val expected = mapOf(
            Locale("ar", "EG") to "_ar", Locale("zh", "CN") to "_zh", Locale("zh", "HK") to "_zh_HK",
            Locale("zh", "MO") to "_zh_HK", Locale("zh", "TW") to "_zh_HK", Locale("in", "ID") to "_in_ID",
            Locale("in") to "", Locale("pt", "BR") to "_pt_BR", Locale("pt", "PT") to "", Locale("en", "US") to ""
        )
        val assets = RuntimeEnvironment.getApplication().assets.list("")!!
        for ((locale, suffix) in expected) {
            Locale.setDefault(locale)
            assertEquals("file:///android_asset/faq$suffix.html", AppHelper.getFaqUrl())
            assertEquals("file:///android_asset/privacy_policy$suffix.html", AppHelper.getPrivacyPolicyUrl())
            // The locale is the failure message, so a failure names the case whose pages are
            // missing.
            assertTrue(locale.toString(), "faq$suffix.html" in assets && "privacy_policy$suffix.html" in assets)
        }
    }
}
