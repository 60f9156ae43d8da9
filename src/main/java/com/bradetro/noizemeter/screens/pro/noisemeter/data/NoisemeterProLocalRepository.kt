/*
 * Keeps the pro screen's shown flag and a purchase flag in LocalStorage. Each synchronous storage
 * call is wrapped in an Rx Completable or Single, so it runs only when a caller subscribes, on
 * whatever scheduler that subscriber picks. Every purchase setter and the purchase read use the
 * single key in SKU_PREMIUM.
 */
package com.bradetro.noizemeter.screens.pro.noisemeter.data

import com.bradetro.noizemeter.data.database.LocalStorage
import io.reactivex.Completable
import io.reactivex.Single

class NoisemeterProLocalRepository(
    private val localStorage: LocalStorage
) : NoisemeterProRepository {

    companion object {
        /**
         * Key under which LocalStorage keeps the purchase flag.
         */
        private const val SKU_PREMIUM = "com.dbmeterpro.spectrumanalyzerpro"
    }

    override fun setIsNoisemeterhadBeenShown(noisemeterProHadBeenShown: Boolean): Completable =
        Completable.fromAction {
            localStorage.setIsNoizemeterProHadBeenShown(noisemeterProHadBeenShown)
        }

    override fun isPurchased(): Single<Boolean> =
        Single.fromCallable {
            localStorage.getPurchased(SKU_PREMIUM) || localStorage.getPurchased(SKU_PREMIUM)
        }

    override fun setIsPremium(premium: Boolean): Completable =
        Completable.fromAction { localStorage.setIsPurchased(SKU_PREMIUM, premium) }

    override fun setIsNoiseMeter(noiseMeter: Boolean): Completable =
        Completable.fromAction { localStorage.setIsPurchased(SKU_PREMIUM, noiseMeter) }

    override fun setIsSpectrum(spectrum: Boolean): Completable =
        Completable.fromAction { localStorage.setIsPurchased(SKU_PREMIUM, spectrum) }
}
