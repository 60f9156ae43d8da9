/*
 * Carries a purchase outcome, its SKU and success flag, back to the caller of the purchase screen
 * as a Parcelable extra.
 */
package com.bradetro.noizemeter.screens.purchase

import android.os.Parcel
import android.os.Parcelable

 data class PurchaseResult(val sku: String, val isPurchased: Boolean) : Parcelable {
  constructor(parcel: Parcel) : this(
     parcel.readString()!!,
     parcel.readByte() != 0.toByte()) {
 }

 override fun writeToParcel(parcel: Parcel, flags: Int) {
  parcel.writeString(sku)
  parcel.writeByte(if (isPurchased) 1 else 0)
 }

 override fun describeContents(): Int {
  return 0
 }

 companion object CREATOR : Parcelable.Creator<PurchaseResult> {
  override fun createFromParcel(parcel: Parcel): PurchaseResult {
   return PurchaseResult(parcel)
  }

  override fun newArray(size: Int): Array<PurchaseResult?> {
   return arrayOfNulls(size)
  }
 }
}
