/*
 * Shows one selected wallpaper full screen and lets the user download it, set it, or crop and then
 * set it, with the work done by WallpaperDetailViewModel. Each button first checks storage
 * permission on Android M and later. Set actions then store a crop flag and a target screen in the
 * view model before calling setWallPaper. When the view model publishes a Uri in
 * downloadedBitmapUri, the fragment reads the crop flag once and either sends the Uri to the
 * cropper or decodes the file and hands the bitmap back, and the cropper's result comes back
 * through onActivityResult to that same bitmap path. A shouldShowProgress LiveData opens and
 * closes a modal progress dialog.
 */
package com.ralvinor.wallstudio.views

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ralvinor.wallstudio.R
import com.ralvinor.wallstudio.databinding.FragmentWallpaperDetailBinding
import com.ralvinor.wallstudio.network.BOTH_LOCK_HOME_SCREEN_WALLPAPER
import com.ralvinor.wallstudio.network.HOME_SCREEN_WALLPAPER
import com.ralvinor.wallstudio.network.LOCK_SCREEN_WALLPAPER
import com.ralvinor.wallstudio.util.ImageBinder
import com.ralvinor.wallstudio.viewModel.WallpaperDetailViewModel
import com.ralvinor.wallstudio.viewModel.WallpaperDetailViewModelFactory
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class WallpaperDetailFragment : Fragment(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: FragmentWallpaperDetailBinding
    /**
     * Assigned in onCreateView, so no member that touches it may run before the view is created.
     */
    internal lateinit var viewModel: WallpaperDetailViewModel
    /**
     * Holds the most recently opened progress dialog, which a later false from shouldShowProgress
     * dismisses; it stays uninitialized until the first true.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {


        binding = FragmentWallpaperDetailBinding.inflate(inflater)
        val application = activity!!.application
        // Throws if the fragment was opened without an arguments bundle, and the selected
        // wallpaper comes from the navigation args.
        val args = WallpaperDetailFragmentArgs.fromBundle(arguments!!)
        val wallpaper = args.selectedWallpaper
        val viewModelFactory = WallpaperDetailViewModelFactory(wallpaper, application)
        // Scoped to this fragment, so the same view model and its handledBitmapUri outlive a
        // recreated view.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(WallpaperDetailViewModel::class.java)

        binding.viewModel = viewModel
        // Lets data-bound views in the layout follow the view model's LiveData.
        binding.lifecycleOwner = this


        // Loads the full image directly, with the loading animation view shown by the helper while
        // Glide fetches it.
        ImageBinder.bindImageGlide(context!!, binding.selectedWallpaperImageViewDetails, binding.loadingAnimationView, viewModel.selectedWallpaperImageUrl)

        binding.downloadWallpaperBtnDetails.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When permission is not yet held, this call requests it and returns false, so
                // nothing is downloaded on this tap.
                if (askStoragePermission()) {
                    viewModel.downloadWallpaper()
                }
            } else {
                viewModel.downloadWallpaper()
            }
        }

        binding.setWallpaperBtnDetails.setOnClickListener {
            // The flag is written before setting starts because the download observer below reads
            // it later to choose between cropping and setting directly.
            viewModel.updateIsCropAndSet(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (askStoragePermission()) {
                    // The home/lock/both choice is offered only from Android N. Earlier versions
                    // always use the home screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The dialog calls setWallPaper itself once the user picks a screen.
                        setWallpaperDialog()
                    } else {
                        viewModel.updateScreen(HOME_SCREEN_WALLPAPER)
                        viewModel.setWallPaper()
                    }
                }
            } else {
                viewModel.updateScreen(HOME_SCREEN_WALLPAPER)
                viewModel.setWallPaper()
            }
        }

        binding.cropSetWallpaper.setOnClickListener {
            // Same flow as the set button, but the finished download goes to the cropper first.
            viewModel.updateIsCropAndSet(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (askStoragePermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setWallpaperDialog()
                    } else {
                        viewModel.updateScreen(HOME_SCREEN_WALLPAPER)
                        viewModel.setWallPaper()
                    }
                }
            } else {
                viewModel.updateScreen(HOME_SCREEN_WALLPAPER)
                viewModel.setWallPaper()
            }
        }

        // Compared by identity, so only the same Uri object that was already handled is skipped,
        // not an equal Uri.
        viewModel.downloadedBitmapUri.observe(this, Observer<Uri> { uri ->
            // A recreated screen gets the last download again, which was already handled.
            if (uri === viewModel.handledBitmapUri) return@Observer
            viewModel.handledBitmapUri = uri

            // A fresh one-shot observer per download receives the flag's current value as soon as
            // it is attached. For example, a crop tap stores true, the download finishes, this
            // reads true, resets the flag and opens the cropper.
            viewModel.isCropAndSet.observe(this, object : Observer<Boolean>{
                override fun onChanged(isCropAndSet: Boolean?) {
                    // Each finished download is handled once, in the mode chosen for it.
                    viewModel.isCropAndSet.removeObserver(this)
                    // Throws if the flag was never set, but both set buttons write it before any
                    // download can start.
                    if(isCropAndSet!!){
                        viewModel.updateIsCropAndSet(false)
                        cropImage(uri)
                    }else{
                        // The Uri is treated as a local file path, and decodeFile gives null if
                        // the file can't be decoded.
                        val file = File(uri.path)
                        val bitmap = BitmapFactory.decodeFile(file.path)
                        viewModel.setWallpaperFromBitmap(bitmap)
                    }
                }
            })
        })

        // Null is ignored. True opens a new dialog and false dismisses the last one, if this screen
        // opened one: a recreated screen gets the false of a finished download.
        viewModel.shouldShowProgress.observe(this, Observer<Boolean> { shouldShow ->
            if (shouldShow != null) {
                if (shouldShow) {
                    dialog = createAndShowProgressDialog()
                } else if (::dialog.isInitialized) {
                    hideProgressDialog(dialog)
                }
            }
        })

        return binding.root
    }


    internal fun cropImage(imageUri: Uri) {
        // Locks the crop box to a 9:16 portrait ratio. Starting it with this fragment routes the
        // result to this fragment's onActivityResult.
        CropImage.activity(imageUri)
            .setAspectRatio(9,16)
            .start(context!!, this)
    }//cropImage


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the cropper's request code is handled here. Any other result code, such as a
        // cancel, sets nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                // The cropped file takes the same decode-and-set path as an uncropped download.
                val file = File(resultUri.path)
                val bitmap = BitmapFactory.decodeFile(file.path)
                viewModel.setWallpaperFromBitmap(bitmap)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }

        }
    }//onActivityResult


    private fun setWallpaperDialog() {
        // A new option dialog is built on every tap. Each of its three choices stores its screen
        // constant, starts setting and dismisses the dialog.
        val setWallpaperDialog = Dialog(context!!)
        setWallpaperDialog.setContentView(R.layout.set_wallpaper_option_dialog_layout)
        val homeScreenWallpaperTv = setWallpaperDialog.findViewById<TextView>(R.id.home_screen_wallpaper)
        homeScreenWallpaperTv.setOnClickListener {
            viewModel.updateScreen(HOME_SCREEN_WALLPAPER)
            viewModel.setWallPaper()
            setWallpaperDialog.dismiss()
        }

        val lockScreenWallpaperTv = setWallpaperDialog.findViewById<TextView>(R.id.lock_screen_wallpaper)
        lockScreenWallpaperTv.setOnClickListener {
            viewModel.updateScreen(LOCK_SCREEN_WALLPAPER)
            viewModel.setWallPaper()
            setWallpaperDialog.dismiss()
        }

        val bothScreensWallpaperTv = setWallpaperDialog.findViewById<TextView>(R.id.both_screen_wallpaper)
        bothScreensWallpaperTv.setOnClickListener {
            viewModel.updateScreen(BOTH_LOCK_HOME_SCREEN_WALLPAPER)
            viewModel.setWallPaper()
            setWallpaperDialog.dismiss()
        }

        setWallpaperDialog.show()
    }//setWallpaperDialog

    private fun createAndShowProgressDialog(): Dialog {
        val progressDialog = Dialog(context!!)
        // The title must be removed before setContentView, as Window features are fixed once
        // content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.progress_dialog_layout)
        // Touches outside the dialog don't close it, so it stays until shouldShowProgress turns
        // false.
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()

        // Returned so the observer can keep it in dialog for the later dismiss.
        return progressDialog
    }//createAndShowProgressDialog

    private fun hideProgressDialog(dialog: Dialog) {
        dialog.dismiss()
    }


    /**
     * EasyPermissions calls this method again once every permission for request code 123 is
     * granted, and the request below uses the same code.
     */
    @AfterPermissionGranted(123)
    private fun askStoragePermission(): Boolean {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // True only when both storage permissions are already granted.
        if (EasyPermissions.hasPermissions(context!!, *perms)) {
            // Already have permission, do the thing
            Toast.makeText(context, "Opening camera", Toast.LENGTH_SHORT).show()
            return true
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                "We need permissions because this and that",
                123, *perms)
            return false
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Once a permission is permanently denied, the system no longer shows its prompt, so the
        // app settings screen is the only place left to grant it. Otherwise nothing happens and
        // the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }
}
