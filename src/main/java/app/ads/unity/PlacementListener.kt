/*
 * Unity Ads listener tagged with a placement id that routes callbacks to it.
 */
package app.ads.unity

import com.unity3d.ads.IUnityAdsListener

abstract class PlacementListener(private val placementId: String) : IUnityAdsListener {
    fun getPlacementId() = placementId
}
