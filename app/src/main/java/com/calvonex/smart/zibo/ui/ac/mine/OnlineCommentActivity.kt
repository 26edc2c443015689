/*
 * Lets the user write a message with text and up to nine images, then sends it to the server
 * through HttpManager. Images come from the camera or gallery through PictureSelector and are held
 * in a GridImageAdapter that backs the grid. When the message has no images, sendPai sends it
 * straight away with a parameter map. Otherwise each compressed image is uploaded as its own
 * multipart request and each returned value is appended to uploadImgs. The message goes out with
 * that array only once the number of results equals the number of selected images.
 */
package com.calvonex.smart.zibo.ui.ac.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.GridImageAdapter
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.utils.DataCleanManager
import com.calvonex.smart.zibo.utils.GlideEngine
import com.calvonex.smart.zibo.widget.FullyGridLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import kotlinx.android.synthetic.main.activity_online_comment.*
import org.jetbrains.anko.toast
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class OnlineCommentActivity : BaseActivity() {
    /**
     * The log tag is taken from MainActivity, so this screen's logs appear under that class's
     * name.
     */
    private val TAG = MainActivity::class.java.simpleName

    /**
     * Assigned in initPictures, which onCreate calls after initView; the listeners set up in
     * initView read it only when clicked, and by then it is set.
     */
    lateinit var mAdapter: GridImageAdapter

    /**
     * Cap on how many pictures the grid accepts, handed to the adapter in initPictures.
     */
    private val maxSelectNum = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_comment)
        initView()
        initPictures(savedInstanceState)
    }

    private fun initView() {
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = "在线留言"
        val ivLeft: ImageView = findViewById(R.id.ivLeft)
        ivLeft.setOnClickListener {
            finish()
        }
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Shows the current length against 200, e.g. 15 characters gives "15/200"; this
                // only displays the count and does not cut the text.
                tvDetailFontCount.text = "${s.length}/200"
            }
        })
        btnCommit.setOnClickListener {
            // Blocks the commit only when both text and images are missing, so images with empty
            // text still pass, and text with no images goes to sendPai.
            if (TextUtils.isEmpty(etInput.text) && mAdapter.data.size == 0) {
                toast("请输入留言内容")
                return@setOnClickListener
            }
            Log.e(TAG, "initView: " + mAdapter.data.size)
            if (mAdapter.data.size == 0) {
                sendPai()
            } else {
                //上传图片
                uploadImgs.clear()
                // uploadImgs was just cleared, so a second tap starts counting from zero; each
                // image then goes out in its own request through uploadImg.
                for (media in mAdapter.data) {
                    Log.i(TAG, "是否压缩:${media.isCompressed}")
                    Log.i(TAG, "压缩:${media.compressPath}")
                    Log.i(TAG, "原图:${media.path}")
                    Log.i(TAG, "绝对路径:${media.realPath}")
                    Log.i(TAG, "是否裁剪:${media.isCut}")
                    Log.i(TAG, "裁剪:${media.cutPath}")
                    Log.i(TAG, "是否开启原图:${media.isOriginal}")
                    Log.i(TAG, "原图路径:${media.originalPath}")
                    Log.i(TAG, "Android Q 特有Path:${media.androidQToPath}")
                    Log.i(TAG, "宽高: ${media.width}x${media.height}")
                    Log.i(TAG, "Size: ${media.size}")
                    // The compressed copy's path names the file that is sent, under the form field
                    // "pai" with the file's own name.
                    val file = File(media.compressPath)
                    Log.e(TAG, "initView: ${file.absoluteFile}")
                    val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val body = MultipartBody.Part.createFormData("pai", file.name, requestFile)
                    uploadImg(body, file)
                }
            }
        }
    }

    /**
     * Holds each upload's server result as text; its size is compared with the adapter's count to
     * decide when every upload has finished.
     */
    val uploadImgs = mutableListOf<String>()

    private fun uploadImg(img: MultipartBody.Part, file: File) {
        HttpManager.uploadImg(HttpSubscriber(object : OnResultCallBack<Any>() {
            override fun onSuccess(t: Any) {
                uploadImgs.add(t.toString())
                // Sends only when the counts match, e.g. with 3 images the third success triggers
                // sendPaiImg. A failed upload only shows a toast and adds nothing, so the message
                // is not sent.
                if (uploadImgs.size == mAdapter.data.size) { //所有图片传输成功
                    sendPaiImg()
                }
            }

            override fun onError(code: Int, errorMsg: String) {
                toast(errorMsg)
            }
        }, this.lifecycle), img)
    }


    fun sendPaiImg() {
        val arr = uploadImgs.toTypedArray()
        Log.e(TAG, "sendPaiImg: $arr")
        // Sends the typed text together with the collected image results, turned into an array
        // when the call is built.
        HttpManager.sendPai(
            HttpSubscriber(object : OnResultCallBack<Any>() {
                override fun onSuccess(t: Any) {
                    // The compressed copies are deleted once the message is sent, so a failed
                    // send or upload can still be tried again with them.
                    mAdapter.data.forEach { DataCleanManager.deleteDir(File(it.compressPath)) }
                    toast("留言成功~")
                    finish()
                }

                // On failure the screen stays open, keeping the selection and its compressed
                // files.
                override fun onError(code: Int, errorMsg: String) {
                    Log.e(TAG, "onError: $errorMsg,code:$code")
                    toast(errorMsg)
                }

            }, this.lifecycle), etInput.text.toString(), uploadImgs.toTypedArray()
        )
    }

    private fun sendPai() {
        val params = hashMapOf<String, Any>()
        params["pai_content"] = etInput.text.toString()
        // With no images, the image field is sent as an empty string next to the text.
        params["pai_img[]"] = ""
        HttpManager.sendPai(HttpSubscriber(object : OnResultCallBack<Any>() {
            override fun onSuccess(t: Any) {
                toast("留言成功~")
                finish()
            }

            override fun onError(code: Int, errorMsg: String) {
                Log.e(TAG, "onError: $errorMsg,code:$code")
                toast(errorMsg)
            }
        }, this.lifecycle), params)
    }

    private fun initPictures(savedInstanceState: Bundle?) {
        // Four columns, with 8dp spacing between cells set by the decoration below.
        val layoutManager = FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8f), false)
        )
        mAdapter = GridImageAdapter(this, onAddPicClickListener)
        // Restores a selection from the bundle under "selectorList" when one is present; otherwise
        // the grid starts empty.
        val selectList = savedInstanceState?.getParcelableArrayList<LocalMedia>("selectorList")
        if (selectList != null) {
            mAdapter.setList(selectList)
        }
        // Tapping a picture opens a full-screen preview of the whole selection, starting at the
        // tapped position.
        mAdapter.setOnItemClickListener { v, position ->
            val selectList = mAdapter.data
            if (selectList.size > 0) {
                PictureSelector.create(this)
                    .themeStyle(R.style.picture_WeChat_style) // xml设置主题
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isNotPreviewDownload(false)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, selectList)
            }
        }
        mAdapter.setSelectMax(maxSelectNum)
        recyclerView.adapter = mAdapter
    }

    /**
     * Built when the activity object is created, before onCreate, and it reads mAdapter only when
     * the add cell is tapped. It opens a bottom dialog offering camera, gallery or cancel. Either
     * picker is seeded with the current selection so chosen images stay marked, and its result
     * comes back in onActivityResult under its own request code.
     */
    private val onAddPicClickListener = GridImageAdapter.onAddPicClickListener {
        val dialog = NiceDialog.init()
        dialog.setLayoutId(R.layout.dialog_open_camera)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder?, baseDialog: BaseNiceDialog?) {
                    holder?.getView<TextView>(R.id.tvCancel)?.setOnClickListener { dialog.dismiss() }
                    holder?.getView<TextView>(R.id.tvCamera)?.setOnClickListener {
                        dialog.dismiss()
                        PictureSelector.create(this@OnlineCommentActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionData(mAdapter.data)
                            .isCompress(true)
                            .minimumCompressSize(100) // 小于100kb的图片不压缩
                            .forResult(PictureConfig.REQUEST_CAMERA)
                    }
                    holder?.getView<TextView>(R.id.tvPicture)?.setOnClickListener {
                        //图片选择
                        dialog.dismiss()
                        PictureSelector.create(this@OnlineCommentActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionData(mAdapter.data)
                            .isCompress(true)
                            .minimumCompressSize(100) // 小于100kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                    }
                }
            })
            .setShowBottom(true)
            .setOutCancel(true)
        // Shown through the activity's fragment manager; tapping outside the dialog also closes
        // it.
        dialog.show(supportFragmentManager)
    }

    /**
     * Only a RESULT_OK result changes the grid. Both request codes replace the adapter's list with
     * the picker's result, which started from the previous selection, then redraw the grid. A
     * cancelled picker leaves the selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    mAdapter.setList(selectList)
                    mAdapter.notifyDataSetChanged()
                }
                PictureConfig.REQUEST_CAMERA -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    mAdapter.setList(selectList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
