/*
 * Runs the noise meter's main screen as a thin view for an injected HomePresenter, which calls the
 * HomeView setters here to put readings, labels and recording state on screen. The presenter is
 * injected in onCreate and bound to this fragment from onViewCreated until onDestroyView. On each
 * resume the fragment binds AudioRecordService, and AudioServiceConnection hands the returned
 * binder to the presenter as its AudioRecorder. Each pause unbinds it again. Permissions go
 * through RxPermissions, and a save plays an animation that flies a screenshot toward the
 * records-list button.
 */
package com.bradetro.noizemeter.screens.home

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.bradetro.noizemeter.BuildConfig
import com.bradetro.noizemeter.R
import com.bradetro.noizemeter.screens.chart.FftPeak
import com.bradetro.noizemeter.screens.home.data.AudioRecorder
import com.bradetro.noizemeter.screens.home.di.DaggerHomeComponent
import com.bradetro.noizemeter.screens.home.di.HomeModule
import com.bradetro.noizemeter.screens.main.MainActivity
import com.bradetro.noizemeter.screens.rate.RateFragment
import com.bradetro.noizemeter.utils.AudioRecordService
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_home.view.*

import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape

/**
 * Every view setter below dereferences view with !!, so it throws if called while the fragment has
 * no view.
 */
class HomeFragment : Fragment(), HomeView {
  companion object {
    fun create() = HomeFragment()
  }

  /**
   * Kept so onPause can dismiss the name dialog and drop the reference.
   */
  private var dialog : MaterialDialog? = null
  /**
   * A fresh connection is made on each resume; non-null means a bind call is outstanding.
   */
  private var connection: AudioServiceConnection? = null

  private lateinit var rxPermissions: RxPermissions

  /**
   * Kept so onPause can cancel a running save animation, which fires onAnimationCancel and
   * restores the container.
   */
  private var animation: AnimatorSet? = null

  @Inject
  lateinit var presenter: HomePresenter

  /**
   * Built on first access, which is the inject call in onCreate; the cast throws
   * ClassCastException if the host activity is not a MainActivity.
   */
  val component by lazy {
    DaggerHomeComponent.builder()
            .mainComponent((activity as MainActivity).component)
            .homeModule(HomeModule()).build()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must happen here, before onViewCreated uses presenter.
    component.inject(this)
    if (activity != null)
      // rxPermissions is lateinit, so the requests in onViewCreated and the save listeners throw
      // if this assignment was skipped.
      rxPermissions = RxPermissions(activity!!)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_home, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bound before initViews, because initViews hands the chart to the presenter.
    presenter.bindView(this)
    initViews()
    // Asks for the microphone on every view creation; a grant does nothing here, since the record
    // button checks the permission again at click time.
    activity?.let { activity ->
      rxPermissions
              .request(Manifest.permission.RECORD_AUDIO)
              .subscribe { granted ->
                if (!granted) Toast.makeText(activity, R.string.permission_error_micro, Toast.LENGTH_SHORT).show()
              }
    }
  }

  override fun onResume() {
    super.onResume()
    // When the build flag allows rotation, the presenter's auto-rotate setting picks either full
    // sensor rotation or a portrait lock.
    if (!BuildConfig.BLOCK_ORIENTATION) {
      if (presenter.getAutoRotate()) activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
      else activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    presenter.doOnStart()
    connection = AudioServiceConnection(this)
    // BIND_AUTO_CREATE starts the service if needed; the binder reaches AudioServiceConnection
    // later, asynchronously.
    context?.bindService(Intent(context, AudioRecordService::class.java), connection, Context.BIND_AUTO_CREATE)
  }

  override fun onPause() {
    super.onPause()
    // Unbinds only when onResume bound, and nulls the field so a repeated pause cannot unbind
    // twice.
    if (connection != null) context?.unbindService(connection)
    connection = null
    dialog?.dismiss()
    presenter.doOnStop()
    // Cancelling fires onAnimationCancel, which resets the container.
    animation?.run { cancel() }
    dialog = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    presenter.unbindView()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    presenter.onLowMemory()
  }

  override fun setTimerText(text: String) {
    view!!.timer.text = text
  }

  override fun setRecordButtonImage(isRecording: Boolean) {
    view!!.recordBtn.setImageResource(if (isRecording) R.drawable.btn_stop else R.drawable.btn_record)
  }

  override fun setWeighingType(currentWeightType: WeightType) {
    view!!.weighingType.text =
            when (currentWeightType) {
              WeightType.A -> "dB-A"
              WeightType.B -> "dB-B"
              WeightType.C -> "dB-C"
              WeightType.Z -> "dB-Z"
            }
  }

  override fun setPeaks(peak: FftPeak) {
    view!!.chartView.setPeaks(peak)
  }

  override fun startRecord() {
    view!!.recordBtn.setImageResource(R.drawable.btn_stop)
    view!!.waveView.resetWave()
  }

  override fun stopRecord() {
    view!!.recordBtn.setImageResource(R.drawable.btn_record)
    view!!.waveView.resetWave()
  }

  /**
   * The left value is written into the maxValue view.
   */
  override fun setLeftValue(value: Int) {
    view!!.maxValue.text = value.toString()
  }

  override fun setWaveProgress(progress: Long) {
    view!!.waveView.progress = progress
  }

  /**
   * The label follows the type argument, not the view's name, so avgLabel can read "peak".
   */
  override fun setRightValue(value: Int, type: ValueType) {
    view!!.avgValue.setText(value.toString())
    view!!.avgLabel.text = when (type) {
      ValueType.PEAK -> getString(R.string.label_peak)
      ValueType.AVERAGE -> getString(R.string.label_avg)
    }
  }

  /**
   * Central value goes to peakValue; initViews starts it as PEAK and the right one as AVERAGE.
   */
  override fun setCentralValue(value: Int, type: ValueType) {
    view!!.peakValue.text = value.toString()
    view!!.peakLabel.text = when (type) {
      ValueType.PEAK -> getString(R.string.label_peak)
      ValueType.AVERAGE -> getString(R.string.label_avg)
    }
  }

  /**
   * The typed name goes to presenter.checkRecordsNumber; nothing happens if the fragment has no
   * activity.
   */
  override fun showNameRecordDialog() {
    activity?.let { activity ->
      dialog = MaterialDialog.Builder(activity)
              .title(R.string.message_enter_record_name)
              .input(null, null, { dialog, input ->
                presenter.checkRecordsNumber(input.toString())
              }).show()
    }
  }

  override fun setVolumeDescription(stringId: Int) {
    view!!.volumeLevelDescription.setText(stringId)
  }

  /**
   * Swaps the save button for the progress indicator; hideSavingProgress reverses it.
   */
  override fun showSavingProgress() {
    view!!.saveRecord.visibility = View.GONE
    view!!.progress.visibility = View.VISIBLE
  }

  override fun hideSavingProgress() {
    view!!.saveRecord.visibility = View.VISIBLE
    view!!.progress.visibility = View.GONE
  }

  override fun animateSave() {
    // The path-based ObjectAnimator.ofFloat overload used below needs API 21, so older devices
    // skip the animation.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
    val menuDrawableWidth: Int =  view!!.recordsList.drawable.intrinsicWidth
    val menuDrawableHeight: Int = view!!.recordsList.drawable.intrinsicHeight
    val imageWidth = view!!.screenContainer.measuredWidth
    val imageHeight = view!!.screenContainer.measuredHeight
    // Each view's x is relative to its parent, so summing rootLayout, buttonBar and recordsList
    // gives the button's x on screen.
    val recordsListX = view!!.rootLayout.x + view!!.buttonBar.x +
            view!!.recordsList.x
    val btnMenuX = recordsListX + (view!!.recordsList.width / 2)
    // The target is the centre of the records button: half its width across, half the bar's height
    // down.
    val btnMenuY = view!!.buttonBar.y + (view!!.buttonBar.height / 2)
    // The share of the container that the records icon takes, as a float quotient.
    val scaleX = menuDrawableWidth.toFloat() / imageWidth
    // Example: a 96x96 icon over a 1080x1920 container gives scaleX 0.0889 and scaleY 0.05, so the
    // screenshot ends up icon-sized.
    val scaleY = menuDrawableHeight.toFloat() / imageHeight
    val alpha = ObjectAnimator.ofFloat(view!!.screenContainer, "alpha", 1f, 0.47f)
    // A snapshot of the whole layout is put into the overlay, so the screen itself appears to
    // shrink into the button.
    view!!.screenContainer.setImageDrawable(
            BitmapDrawable(resources, getScreenShot(view!!.rootLayout)))
    val scaleXAnimator = ObjectAnimator.ofFloat(view!!.screenContainer, "scaleX", scaleX)
    val scaleYAnimator =
            ObjectAnimator.ofFloat(view!!.screenContainer, "scaleY", scaleY)
    val sizeAnimatorSet = AnimatorSet()
    sizeAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator)
    val animatorPath = Path()
    animatorPath.moveTo(view!!.screenContainer.x, view!!.screenContainer.y)
    // The control point lies left of the screen and 200 px above the middle, bending the flight
    // path. For 1080x1920 it is (-135, 760).
    animatorPath.quadTo(-imageWidth / 8f, imageHeight / 2f - 200, btnMenuX,
            btnMenuY)
    // One animator drives both x and y along the curve.
    val pathAnimator = ObjectAnimator.ofFloat(view!!.screenContainer, "x", "y", animatorPath)
    animation = AnimatorSet()
    // Pivot at the top-left corner so the scaled image's corner tracks the path, since x and y are
    // top-left coordinates.
    view!!.screenContainer.pivotX = 0F
    view!!.screenContainer.pivotY = 0F
    animation!!.interpolator = AccelerateDecelerateInterpolator()
    animation!!.playTogether(pathAnimator, alpha, sizeAnimatorSet)
    // Path, fade to 0.47 alpha and scale all run together for 755 ms.
    animation!!.duration = 755
    // Both ending and cancelling restore the container, so the overlay never stays shrunk or
    // faded.
    animation!!.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator?) {
        resetContainer()
      }

      override fun onAnimationCancel(animation: Animator?) {
        resetContainer()
      }
    })
    animation?.start()
  }

  override fun showMsg(msg: String?) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
  }

  override fun showRateDialog() {
    RateFragment.create().show(fragmentManager, null)
  }

  /**
   * Clearing translation returns x and y, which the path changed through translation, to the
   * layout position. The pivot goes back to the centre and the screenshot is released.
   */
  private fun resetContainer() {
    view!!.screenContainer?.scaleX = 1.0f
    view!!.screenContainer?.scaleY = 1.0f
    view!!.screenContainer?.translationX = 0f
    view!!.screenContainer?.translationY = 0f
    view!!.screenContainer?.alpha = 1f
    view!!.screenContainer?.pivotX = view!!.screenContainer.width.toFloat() / 2
    view!!.screenContainer?.pivotY = view!!.screenContainer.height.toFloat() / 2
    view!!.screenContainer?.setImageDrawable(null)
  }

  private fun getScreenShot(root: View?): Bitmap {
    // The bitmap matches root's current size; createBitmap throws if root has not been laid out
    // and has zero width or height.
    val screenshot = Bitmap.createBitmap(root!!.width, root.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(screenshot)
    root.draw(canvas)
    return screenshot
  }

  /**
   * CheckResult is suppressed because the subscriptions below do not keep their Disposables.
   */
  @SuppressLint("CheckResult")
  private fun initViews() {
    view!!.weighingType.setOnClickListener {
      presenter.onWeighingTypeClick()
    }
    view!!.volumeLevelDescription.setOnClickListener {
      presenter.onVolumeLevelDescriptionClick()
    }
    view!!.recordsList.setOnClickListener {
      presenter.onRecordListClick()
    }
    view!!.recordBtn.setOnClickListener {
      // The permission is checked at click time, so a grant made later in system settings also
      // works.
      activity?.let { activity ->
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
          Toast.makeText(activity, R.string.permission_error_micro, Toast.LENGTH_LONG).show()
        } else {
          presenter.onRecordClick()
        }
      }
    }
    // RxPermissions emits true for a multi-permission request only when all four are granted.
    // defaultIfEmpty(false) treats no emission as a denial, and observeOn keeps the toast and
    // presenter call on the main thread.
    view!!.saveRecord.setOnClickListener {
      activity?.let { activity ->
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .defaultIfEmpty(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                  if (granted)
                    presenter.onSaveRecordClick()
                  else Toast.makeText(activity, R.string.permission_error_location, Toast.LENGTH_LONG).show()
                }
      }
    }
    view!!.peakValue.setOnClickListener {
      presenter.onValueClick()
    }
    // Same permission gate as the click, with a different presenter action; returning true
    // consumes the long press.
    view!!.saveRecord.setOnLongClickListener {
      activity?.let { activity ->
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .defaultIfEmpty(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                  if (granted)
                    presenter.onSaveRecordLongClick()
                  else Toast.makeText(activity, R.string.permission_error_location, Toast.LENGTH_LONG).show()
                }
      }
      true
    }
    view!!.pro.setOnClickListener {
      presenter.onProClick()
    }
    view!!.settings.setOnClickListener {
      presenter.onSettingsClick()
    }
    view!!.maxValue.setOnClickListener {
      presenter.onMaxValueClick()
    }
    presenter.initChart(view!!.chartView)
    view!!.waveView.setMode("drawable")
    // The wave's maximum is MAX_DB truncated to Int.
    view!!.waveView.setMax(HomePresenter.MAX_DB.toInt())

    // Starts the readouts at zero with their default labels before any data arrives.
    setLeftValue(0)
    setRightValue(0, ValueType.AVERAGE)
    setCentralValue(0, ValueType.PEAK)
  }

  /**
   * Queues five one-time hints in a fixed order; each showOnce key lets the library skip a hint
   * that was already shown. This is called from onServiceConnected, so hints appear only after the
   * recorder binds.
   */
  private fun showHints() {
    activity?.let { activity ->
      val startHint = FancyShowCaseView.Builder(activity)
              .focusOn(view!!.recordBtn)
              .title(getString(R.string.start_stop))
              .titleStyle(R.style.Hint, Gravity.CENTER)
              .disableFocusAnimation()
              .showOnce("startHint")
              .build()

      val saveHint = FancyShowCaseView.Builder(activity)
              .focusOn(view!!.saveRecord)
              .title(getString(R.string.save_record))
              .titleStyle(R.style.Hint, Gravity.CENTER)
              .disableFocusAnimation()
              .showOnce("saveHint")
              .build()

      val listHint = FancyShowCaseView.Builder(activity)
              .focusOn(view!!.recordsList)
              .title(getString(R.string.record_list))
              .titleStyle(R.style.Hint, Gravity.CENTER)
              .disableFocusAnimation()
              .showOnce("listHint")
              .build()

      val maxHint = FancyShowCaseView.Builder(activity)
              .focusOn(view!!.maxValue)
              .title(getString(R.string.max_value))
              .titleStyle(R.style.Hint, Gravity.CENTER)
              .disableFocusAnimation()
              .showOnce("maxHint")
              .build()

      val spectrumHint = FancyShowCaseView.Builder(activity)
              .focusOn(view!!.chartView)
              .title(getString(R.string.graph))
              .titleStyle(R.style.Hint, Gravity.CENTER)
              .focusShape(FocusShape.ROUNDED_RECTANGLE)
              .disableFocusAnimation()
              .showOnce("spectr")
              .build()


      FancyShowCaseQueue()
              .add(startHint)
              .add(saveHint)
              .add(listHint)
              .add(maxHint)
              .add(spectrumHint)
              .show()
    }
  }

  /**
   * A nested class holding the fragment through a WeakReference, so a pending connection does not
   * keep a destroyed fragment alive.
   */
  class AudioServiceConnection(fragment: HomeFragment) : ServiceConnection {
    private val fragmentRef = WeakReference(fragment)
    private var recorder: AudioRecorder? = null

    /**
     * Android calls this when the service's process goes away, not on unbindService.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
      fragmentRef.get()?.presenter?.unbindRecorder()
      recorder = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
      // The service's binder must implement AudioRecorder, or this cast throws ClassCastException.
      recorder = service as AudioRecorder
      fragmentRef.get()?.presenter?.bindRecorder(recorder!!)
      fragmentRef.get()?.showHints()
    }
  }
}
