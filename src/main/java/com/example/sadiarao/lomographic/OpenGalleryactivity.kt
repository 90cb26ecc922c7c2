/*
 * Shows the device's images in a grid and lets the user pick one or take a new photo, then passes
 * the chosen file path to CapturedImage. onCreate connects the adapter to imageList and fills it
 * from MediaStore, newest first. onClick treats position 0 as the camera tile and any other
 * position p as imageList[p - 1]. On the camera path, createImageFile reserves an output file and
 * stores its path in imageFilePath, which onActivityResult reads when the camera returns. Both
 * paths end in uriIntent, which also closes this activity.
 */
package com.example.sadiarao.lomographic

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.example.sadiarao.lomographic.Adapters.GalleryImageAdapter
import com.example.sadiarao.lomographic.Adapters.GalleryImageClickListener
import com.example.sadiarao.lomographic.Adapters.Image
import com.example.sadiarao.lomographic.Utility.ResizeBitmpas
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_open_galleryactivity.*
import timber.log.Timber

class OpenGalleryactivity : AppCompatActivity(),GalleryImageClickListener {

    /**
     * Backs the adapter and is filled by fetchGalleryImages; it holds no entry for the camera
     * tile, so its indices are one lower than click positions.
     */
    private val imageList: ArrayList<Image> = ArrayList()
    val CAMERA_REQUEST_CODE = 110
     var photoFile: File? = null
    lateinit var galleryAdapter: GalleryImageAdapter
    /**
     * elapsedRealtime of the last accepted click, used for the debounce in onClick.
     */
    var mLastClickTime: Long=0
    /**
     * Set only by createImageFile; reading it earlier throws, hence the isInitialized check in
     * onActivityResult.
     */
    lateinit var imageFilePath: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_galleryactivity)
        galleryAdapter = GalleryImageAdapter(imageList)
        galleryAdapter.setListener(this)
        // The column count depends on a shared Common value: 3 columns when it equals 55,
        // otherwise 4.
        if(Common.CaptureFilterthumb==55){
            galleryRecyclerview.layoutManager = GridLayoutManager(this, 3)
        }else{
            galleryRecyclerview.layoutManager = GridLayoutManager(this, 4)
        }

        galleryRecyclerview.adapter = galleryAdapter
        // A failing query is logged and leaves the grid empty instead of crashing the activity.
        try{
            fetchGalleryImages(this)
        }catch (e:Exception){
            Timber.tag("Secur").d(e)
        }


        BackIcon.setOnClickListener {
            finish()
        }

    }

   

    private fun loadImages() {
        galleryAdapter.notifyDataSetChanged()
    }

    override fun onClick(position: Int) {

        // Ignores clicks within 1000 ms of the last accepted one; e.g. after a click accepted at
        // 5000 ms, one at 5600 ms is dropped and one at 6100 ms goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }

        mLastClickTime = SystemClock.elapsedRealtime()

        if (position == 0) {

            ResizeBitmpas.isCamera = true
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    // An IOException is only logged; the null check below then skips launching the
                    // camera when no file exists.
                    photoFile = createImageFile()
                } catch (e: IOException) {

                    Timber.tag("Hello world").d(e)
                }
                if (photoFile != null) {

                    try {
                        // The camera app writes the full-size photo to this content URI through
                        // EXTRA_OUTPUT; the authority must match a FileProvider declared in the
                        // app manifest.
                        val photoURI = FileProvider.getUriForFile(
                                this,
                                "com.example.sadiarao.lomographic.provider",
                                photoFile!!
                        )
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        startActivityForResult(intent, CAMERA_REQUEST_CODE)
                    } catch (e: SecurityException) {
                        Timber.tag("SecException").d(e)
                    }

                }
            }
        } else {

            ResizeBitmpas.isCamera = false
            // Offset by one because position 0 is the camera tile.
            val fullPath = imageList[position - 1]

            val full = fullPath.imageUrl
            // Decodes the whole image only to check it; decodeFile returns null for missing or
            // undecodable files.
            val loaded = BitmapFactory.decodeFile(full)

            if (loaded == null || loaded.width == 0 || loaded.height == 0) {
                Toast.makeText(this, resources.getString(R.string.invalid_image), Toast.LENGTH_LONG).show()
            } else {
                uriIntent(full)
            }




        }
    }

    fun fetchGalleryImages(context: Activity): ArrayList<String> {
        val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)
        val orderBy = MediaStore.Images.Media.DATE_TAKEN
        @Suppress("DEPRECATION")
        val imagecursor = context.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, "$orderBy DESC"
        )
        val imageUrls = ArrayList<String>()
        // Each row's DATA column holds a file path; imageUrls and imageList grow together, so
        // imageUrls[i] is the row just read.
        for (i in 0 until imagecursor.count) {
            imagecursor.moveToPosition(i)
            val dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA)
            imageUrls.add(imagecursor.getString(dataColumnIndex))
            imageList.add(Image(imageUrls[i]))
        }
        Timber.tag("fetch in").e("images")
        // The adapter is notified once, after the whole list is built.
        loadImages()
        return imageUrls
    }


    /**
     * Passes a plain file path under the "imageUri" key; finishing means that going back from
     * CapturedImage does not return to this grid.
     */
    fun uriIntent(file: String) {

        val i = Intent(this, CapturedImage::class.java)
        i.putExtra("imageUri", file)
        startActivity(i);
        finish()
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date());
        val imageFileName = "IMG_" + timeStamp;
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File(storageDir, imageFileName + ".jpg");
        image.createNewFile()

        imageFilePath = image.absolutePath;
        return image;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or result, including a cancelled camera, shows the feedback
        // toast.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            if (::imageFilePath.isInitialized) {
                uriIntent(imageFilePath)
            } else {
                Toast.makeText(this, resources.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }

        } else {
            Toast.makeText(this, resources.getString(R.string.would_u_like_to_send_feedback), Toast.LENGTH_LONG).show()
        }
    }


}
