/*
 * Home screen that sends each menu card to its feature, logs an event name for each tap, and puts
 * the camera and photo-picking entries behind runtime permission checks done with Dexter. Edit,
 * sticker and free-collage taps all go through startWithPermission: edit opens ImageHandleActivity
 * as the picker's target class, and the other two pass request codes 1213 and 1212 to the picker.
 * onActivityResult reacts only to imageRequestCode. Ads are shown again on every onResume, paused
 * in onPause and torn down in onDestroy. Leaving the app by the back button takes two presses
 * within two seconds.
 */
package com.pelbezo.kunicam.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.zaltevan.activity.activity.SinglePhotoSelectorActivity
import com.zaltevan.activity.activity.store.StoreActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.nowfilter.kodacam.saying.greatall.retroeditor.R

import unnamed.ActivityUtil
import unnamed.AdEventLogger
import unnamed.AdManagerRegistry
import unnamed.AppOpenAdManager
import unnamed.BannerAdManager
import unnamed.CollageLauncher
import unnamed.DisplayUtil
import unnamed.InterstitialAdManager
import unnamed.MediationAdManager
import unnamed.NativeAdData
import unnamed.NativeAdLibNewManagerNew
import unnamed.NativeAdListener
import unnamed.PermissionDialogHelper
import unnamed.RewardAdManager
import unnamed.StoragePermissionHelper
import unnamed.StorageRequester

import galdevio.camera.com.adslib.locads.IconAdManager2
import galdevio.camera.com.adslib.locads.LocalConfig
import galdevio.camera.com.commonlib.BaseApplication
import galdevio.camera.com.commonlib.view.FontTextView

class MainActivity: AppBaseActivity() {
    /**
     * Set by the first back press and cleared by a delayed task; a back press while it is still
     * true finishes the activity.
     */
    var backPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        LocalConfig.instance().downloadConfig(this)
        val requestOptions = RequestOptions()
            .override(200, 200)
            .priority(Priority.NORMAL)
            .placeholder(R.drawable.coffee_new)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(
                CenterCrop(),
                RoundedCorners(DisplayUtil.dpToPx(this, 5.5f))
            )
        findViewById<ImageButton>(R.id.settingbutton).setOnClickListener {
            val intent = Intent(this,AppConfigsActivity::class.java)
            AdEventLogger.logEvent("设置")
            startActivity(intent)
        }
        val cameraButton= findViewById<CardView>(R.id.camerabutton)
        cameraButton.setOnClickListener(View.OnClickListener {
            AdEventLogger.logEvent("相机")
            val permissions: MutableList<String> = ArrayList()
            permissions.add(Manifest.permission.CAMERA)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Camera and write-storage are asked for in one request. The camera screen opens only
            // when every permission is granted; any denial shows the settings dialog.
            Dexter.withContext(this@MainActivity)
                .withPermissions(permissions)
                .withListener(object : MultiplePermissionsListener {
                    // A rationale request is cancelled, so it ends as denied and goes to the
                    // settings dialog too.
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.cancelPermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // A null report is handled the same way as a partial grant: the settings
                        // dialog is shown.
                        if (report != null) {
                            if (report.areAllPermissionsGranted()) {
                                val intent = Intent(this@MainActivity, ImageCameraActivity::class.java)
                                startActivity(intent)
                            } else {
                                PermissionDialogHelper.showSettingsDialog(this@MainActivity)
                            }
                        } else {
                            PermissionDialogHelper.showSettingsDialog(this@MainActivity)
                        }
                    }
                })
                .check()
        })

        val editButton = findViewById<View>(R.id.editbutton)
        editButton.setOnClickListener(View.OnClickListener {
            AdEventLogger.logEvent("编辑")
            // Reset to false here so that an earlier free-collage tap does not leave the flag set
            // for an edit.
            freeCollageMode = false
            startWithPermission(imageRequestCode)
        })

        val stickerButton = findViewById<View>(R.id.stickerbutton)
        stickerButton.setOnClickListener(View.OnClickListener {
            AdEventLogger.logEvent("贴纸")
            // The picker gets 1213 as its request code. onActivityResult only acts on
            // imageRequestCode, so this result goes only to super.
            startWithPermission(1213)
        })

        val collageButton = findViewById<View>(R.id.collagebutton)
        collageButton.setOnClickListener(View.OnClickListener {
            AdEventLogger.logEvent("拼图")
            // Collage opens with no permission check and a null argument, unlike the other photo
            // entries.
            CollageLauncher.launch(this@MainActivity, null)
        })

        val freeCollageButton = findViewById<View>(R.id.freecollagebutton)
        freeCollageButton.setOnClickListener(View.OnClickListener {
            AdEventLogger.logEvent("自由拼图")
            freeCollageMode = true
            startWithPermission(1212)
        })

        val unlockAllButton=findViewById<ImageView>(R.id.unlockallbutton)
        unlockAllButton.setOnClickListener(View.OnClickListener {
            AdEventLogger.logEvent("解锁")
            openUnlockAll()
        })

        // When the app is ad-free, the unlock button, both ad cards and their labels are hidden.
        // initAds still runs on resume against these hidden views.
        if(ActivityUtil.isAdFree(this)){
            unlockAllButton.visibility=View.GONE
            findViewById<CardView>(R.id.adsbutton).visibility=View.GONE
            findViewById<CardView>(R.id.adsbutton2).visibility=View.GONE
            findViewById<FontTextView>(R.id.adstextview).visibility=View.GONE
            findViewById<FontTextView>(R.id.adstextview2).visibility=View.GONE

        }

        // Called on every onCreate, but it only asks when neither read nor write storage is held.
        requestStorageIfNeeded()
        val storeButton=findViewById<CardView>(R.id.storebutton)
        storeButton.setOnClickListener {
            AdEventLogger.logEvent("素材库")
            val intent=Intent(this@MainActivity,StoreActivity::class.java)
            startActivity(intent)

        }
    }

    /**
     * 4353 marks the edit flow. It is declared after onCreate but set up when the object is built,
     * so the click handlers always see it.
     */
    val imageRequestCode = 4353

    private var freeCollageMode = false

    fun requestStorageIfNeeded() {
        // Both checks must fail to trigger a request. If either permission is held, nothing is
        // asked.
        if (!StoragePermissionHelper.hasReadPermission(this) &&
            !StoragePermissionHelper.hasWritePermission(this)) {
            // The second argument is passed as false.
            StorageRequester.request(this, false)
        }
    }

    /**
     * Asks only for write-storage. On grant, imageRequestCode opens the picker straight into
     * ImageHandleActivity, and any other code, such as 1212 or 1213, is passed on as the picker's
     * request code.
     */
    private fun startWithPermission(requestCode:Int){
        Dexter.withContext(this)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse?) {
                    if(requestCode==imageRequestCode){
                        SinglePhotoSelectorActivity.startWithTargetClass(this@MainActivity,ImageHandleActivity::class.java)
                    }else{
                        SinglePhotoSelectorActivity.startWithRequestCode(this@MainActivity,requestCode)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissionRequest: PermissionRequest?,
                    permissionToken: PermissionToken?
                ) {
                    // The token is nullable here, so the call is made only when it exists. Like
                    // the camera flow, a cancelled rationale ends in onPermissionDenied and the
                    // settings dialog.
                    permissionToken?.cancelPermissionRequest()
                }

                override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse?) {
                    PermissionDialogHelper.showSettingsDialog(this@MainActivity)
                }
            }).check()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the edit code is handled, and only on RESULT_OK. A cancelled pick (RESULT_CANCELED)
        // with code 4353 does nothing.
        if (requestCode == imageRequestCode) {
            if (resultCode == RESULT_OK) {
                val intent =Intent(this@MainActivity, ImageHandleActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed()
        } else {
            // The hint string comes from the org.wysaid library's resources, not the app's R.
            Toast.makeText(this, org.wysaid.library.R.string.press_again_exit, Toast.LENGTH_SHORT).show()
            backPressedOnce = true
            // Handler() takes the current thread's looper, here the main thread. Example: a second
            // press 1.5 s after the first exits, but a press at 2.5 s finds the flag cleared and
            // shows the toast again.
            Handler().postDelayed({ backPressedOnce = false }, 2000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the camera, editor or store, so the ad
        // views are bound again each time.
        initAds()
    }
    fun initAds(){
        // The interstitial is tried on each resume, not only the first.
        InterstitialAdManager.getInstance().tryShow(this)
        // The same adsimageview is passed for both image arguments, together with adstextview.
        LocalConfig.instance()
            .handleConfigViewForCardView(
                this,
                findViewById<ImageView>(R.id.adsimageview),
                findViewById<ImageView>(R.id.adsimageview),
                findViewById<FontTextView>(R.id.adstextview)
            )
        IconAdManager2.instance()
            .handleConfigViewForCardView(
                findViewById<FrameLayout>(R.id.iconadcontainer),
                findViewById<FontTextView>(R.id.adstextview2)
            )

        loadNativeAd()
    }

    fun loadNativeAd(){
        // The listener is registered before the readiness check. If an ad is already ready it is
        // shown at once; if not, init is called with the application context, and onAdLoaded later
        // shows it in the same container.
        NativeAdLibNewManagerNew.getInstance().load(object :NativeAdListener{
            override fun onAdLoaded(nativeAdData: NativeAdData) {
                NativeAdLibNewManagerNew.getInstance().show(findViewById(R.id.nativeadcontainer))

            }
        })
        val isAdReady=NativeAdLibNewManagerNew.getInstance().isAdReady()
        if(isAdReady){
            NativeAdLibNewManagerNew.getInstance().show(findViewById(R.id.nativeadcontainer))
        }else{
            NativeAdLibNewManagerNew.getInstance().init(BaseApplication.appContext)
        }

    }

    override fun onDestroy() {
        // Each ad singleton is released before super.onDestroy, while the activity is still valid.
        BannerAdManager.getInstance().destroy()
        InterstitialAdManager.getInstance().destroy()
        AppOpenAdManager.getInstance().release()
        RewardAdManager.getInstance().destroy()
        MediationAdManager.getInstance().destroy()
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        // 暂停所有广告
        AdManagerRegistry.pauseAll()
        // Closes any settings dialog from the permission flows, so none stays open after the
        // activity is paused.
        PermissionDialogHelper.dismissDialog()
    }

}
