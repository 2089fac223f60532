/*
 * A RelativeLayout header that, once its own XML children are inflated, inflates a separate header
 * layout, looks up the title, top frame, logo and background image views in it, and appends it as
 * a child. The logo comes from a loader keyed "app_logo" when the remote config flag isApp_img is
 * set, and from a bundled drawable otherwise. hideTop and showBackImage work on the top frame, so
 * they must be called only after onFinishInflate has filled fltop.
 */
package brinenia.tv.videoplayer.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.tv.sansat.launcher.player.R

import brinenia.tv.videoplayer.MyApplication
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel

import io.neun.CommonMethods

class CustomHeaderview : RelativeLayout, View.OnClickListener {

    companion object {
        const val TAG = "CustomHeaderview"
    }

    var header_btn_back: ImageView? = null
    var iv_backimage: ImageView? = null
    var headerlogo: ImageView? = null
    var header_helper_view: View? = null
    var header_title: TextView? = null
    var header_pre_title: TextView? = null
    var header_time: TextView? = null
    var header_date: TextView? = null
    var header_menu: ImageView? = null
    var header_search: ImageView? = null
    var fltop: FrameLayout? = null

    var header_rl_normal_header: RelativeLayout? = null
    var header_rl_search_header: RelativeLayout? = null
    var header_iv_search_back: ImageView? = null
    var header_btn_search_cancel: ImageView? = null
    var header_ll_add_view: LinearLayout? = null
    var header_ll_add_view_text: TextView? = null

    /**
     * Read from MyApplication in every constructor, so the config is already available when
     * onFinishInflate picks the logo source.
     */
    var remoteConfigModel: RemoteConfigModel
    var mContext: Context? = null

    constructor(context: Context) : super(context){
        remoteConfigModel = MyApplication.getremoteconfig()
        this.mContext = context
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        remoteConfigModel = MyApplication.getremoteconfig()
        this.mContext = context
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        remoteConfigModel = MyApplication.getremoteconfig()
        this.mContext = context
    }
    @RequiresApi(api = 21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        remoteConfigModel = MyApplication.getremoteconfig()
        this.mContext = context
    }

    /**
     * fltop stays null until onFinishInflate runs, so calling this earlier throws through the
     * non-null assertion.
     */
    fun hideTop(){
        fltop!!.visibility = View.GONE
    }

    /**
     * Shows the top frame again and sets the background image from a drawable resource id.
     */
    fun showBackImage(id:Int){
        fltop!!.visibility = View.VISIBLE
        iv_backimage!!.setImageResource(id)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // attachToRoot is false, so the inflated root is returned unattached and only joins this
        // layout through addView at the end.
        val view = LayoutInflater.from(context).inflate(R.layout.headerview, this, false)
        header_title = view.findViewById<View>(com.fof.android.vlcplayer.R.id.header_title) as TextView

        fltop = view.findViewById<FrameLayout>(R.id.fltop)
        headerlogo = view.findViewById<ImageView>(R.id.headerlogo)
        iv_backimage = view.findViewById<ImageView>(R.id.iv_backimage)
        Log.e(TAG, "onFinishInflate: "+remoteConfigModel.isApp_img())
        if(remoteConfigModel != null && remoteConfigModel.isApp_img){
            Log.e(TAG, "onFinishInflate: in if")
            // The bundled header logo drawable is passed alongside the "app_logo" key.
            CommonMethods.loadImageInto(context,"app_logo",headerlogo,R.drawable.ic_headerlogo)
        }else{
            Log.e(TAG, "onFinishInflate: in else")
            headerlogo!!.setImageResource(R.drawable.ic_headerlogo)
        }

        // The header is added after the logo is set, so it appears already filled.
        addView(view)
    }

    override fun onClick(v: View) {

    }
}
