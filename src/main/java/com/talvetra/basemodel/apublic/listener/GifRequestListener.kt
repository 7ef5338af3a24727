package com.talvetra.basemodel.apublic.listener

import android.os.Handler

import com.talvetra.basemodel.apublic.util.LgUtil
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifRequestListener(val mLoopCount: Int = 1, val listener: () -> Unit) :RequestListener<GifDrawable> {
    override fun onResourceReady(resource: GifDrawable, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Reaches the frame decoder by reflection through GifDrawable's state, frameLoader and
        // gifDecoder fields; if Glide renames any of them, getDeclaredField throws here.
        var field = resource.javaClass.getDeclaredField("state")
        field.isAccessible = true
        var o = field.get(resource)
        if (o != null){
            field = o.javaClass.getDeclaredField("frameLoader")
            field.isAccessible = true
            o = field.get(o)
            if (o != null){
                field = o.javaClass.getDeclaredField("gifDecoder")
                field.isAccessible = true
                val decoder = field.get(o) as GifDecoder?
                decoder?.let {
                    // Counts below 1 are forced to 1. The delay summed below covers one pass and is
                    // multiplied by the loop count.
                    if (mLoopCount < 1) resource.setLoopCount(1) else resource.setLoopCount(mLoopCount)
                    var total = 0
                    // Sums the frame delays in milliseconds, e.g. 10 frames of 100 give 1000, so
                    // the listener fires about 1 s per pass after the GIF is ready.
                    for (index in 0 until resource.frameCount ){
                        total += decoder.getDelay(index)
                    }
                    LgUtil.e("delay $total")
                    Handler().postDelayed({
                        listener.invoke()
                    },total.toLong() * mLoopCount.coerceAtLeast(1))
                }
            }
        }
       // Returning false lets Glide still put the drawable on the target.
       return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
        return false
    }
}
