/*
 * Shows six privacy switches for the current user and lets each one be toggled through
 * CommViewModel. Data goes round in a loop: onResume calls getuserinfo, the userinfoLiveData
 * observer caches the result in mUserBean and redraws every switch image, a tap sends the flipped
 * value with bianjiziliao, and an errorLiveData event of type "xiugaiyinsisuc" calls getuserinfo
 * again so the images follow the saved state. The first three switches need currentLoginUser.isvip
 * to be "1". Otherwise a confirm dialog offers startHuiYuanZhongxinActivity instead.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.holder.CommanConfimHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class YinsishezhiActivity : BaseSimpleActivity() {

    /**
     * Created in onCreate before any listener can fire, so the ?. calls in the handlers find it
     * set.
     */
    private var viewModel: CommViewModel? = null
    /**
     * Last user info delivered by userinfoLiveData. It stays null until the first load, and while
     * it is null every click handler sends "1".
     */
    private var mUserBean : NoResultBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_yinsi
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate, so viewModel exists here. The user is read again each time
        // the screen comes back to the foreground, and a null user id is sent as an empty string.
        viewModel?.getuserinfo(this, MMKVUtils.getRealUserId() ?: "")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "隐私设置"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.userinfoLiveData?.observe(this) {
            mUserBean = it
            // For the first three switches a field value of "1" draws the ic_kaiguan_kai image,
            // and any other value draws ic_kaiguan_guan.
            findViewById<AppCompatImageView>(R.id.dingweikaiguan)?.setImageResource(if(it.isyincangdingwei == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            findViewById<AppCompatImageView>(R.id.shjiankaiguan)?.setImageResource(if(it.isyincangzaixiantime == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            findViewById<AppCompatImageView>(R.id.yinshenkaiguan)?.setImageResource(if(it.isyinshenfangwen == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            // These three are inverted: for example, isotherlookmyguanzhu = "1" draws
            // ic_kaiguan_guan.
            findViewById<AppCompatImageView>(R.id.burangkanwo)?.setImageResource(if(it.isotherlookmyguanzhu == "1") R.mipmap.ic_kaiguan_guan else R.mipmap.ic_kaiguan_kai)
            findViewById<AppCompatImageView>(R.id.burangkanwofensi)?.setImageResource(if(it.isotherlookmyfensi == "1") R.mipmap.ic_kaiguan_guan else R.mipmap.ic_kaiguan_kai)
            findViewById<AppCompatImageView>(R.id.bushangbang)?.setImageResource(if(it.isbangdanshowmy == "1") R.mipmap.ic_kaiguan_guan else R.mipmap.ic_kaiguan_kai)
        }
        viewModel?.errorLiveData?.observe(this) {
            // Only this event type triggers a refresh. Any other event leaves the switches as they
            // were last drawn.
            if ("xiugaiyinsisuc" == it.type) {
                viewModel?.getuserinfo(this, MMKVUtils.getRealUserId() ?: "")
            }
        }
        findViewById<AppCompatImageView>(R.id.dingweikaiguan)?.setOnClickListener {
            // A null currentLoginUser counts as non-VIP and gets the dialog.
            if(MainActivity.currentLoginUser?.isvip == "1") {
                // Sends the opposite of the cached value: "1" becomes "0", and anything else,
                // including null, becomes "1". The image changes only when the refresh triggered
                // by the success event arrives.
                viewModel?.bianjiziliao(this, "isyincangdingwei", if(mUserBean?.isyincangdingwei == "1") "0" else "1")
            } else {
                CommanConfimHolder(this,"开通会员","需要开通会员后，才能享有此功能","立即开通","取消").apply {
                    this.setCallBack( object: CommanConfimHolder.OnConfimCallBack{
                        override fun onClickConfim(isConfim: Boolean) {
                            if(isConfim) {
                                JumpUtils.startHuiYuanZhongxinActivity(this@YinsishezhiActivity)
                            }
                        }
                    })
                }.show()
            }
        }
        findViewById<AppCompatImageView>(R.id.shjiankaiguan)?.setOnClickListener {
            if(MainActivity.currentLoginUser?.isvip == "1") {
                viewModel?.bianjiziliao(this, "isyincangzaixiantime", if(mUserBean?.isyincangzaixiantime == "1") "0" else "1")
            } else {
                CommanConfimHolder(this,"开通会员","需要开通会员后，才能享有此功能","立即开通","取消").apply {
                    this.setCallBack( object: CommanConfimHolder.OnConfimCallBack{
                        override fun onClickConfim(isConfim: Boolean) {
                            if(isConfim) {
                                JumpUtils.startHuiYuanZhongxinActivity(this@YinsishezhiActivity)
                            }
                        }
                    })
                }.show()
            }

        }
        findViewById<AppCompatImageView>(R.id.yinshenkaiguan)?.setOnClickListener {
            if(MainActivity.currentLoginUser?.isvip == "1") {
                viewModel?.bianjiziliao(this, "isyinshenfangwen", if(mUserBean?.isyinshenfangwen == "1") "0" else "1")
            } else {
                CommanConfimHolder(this,"开通会员","需要开通会员后，才能享有此功能","立即开通","取消").apply {
                    this.setCallBack( object: CommanConfimHolder.OnConfimCallBack{
                        override fun onClickConfim(isConfim: Boolean) {
                            if(isConfim) {
                                JumpUtils.startHuiYuanZhongxinActivity(this@YinsishezhiActivity)
                            }
                        }
                    })
                }.show()
            }
        }
        // This switch is not VIP-gated. It uses the same flip rule, so the stored value toggles
        // even though this switch draws inverted.
        findViewById<AppCompatImageView>(R.id.burangkanwo)?.setOnClickListener {
            viewModel?.bianjiziliao(this, "isotherlookmyguanzhu", if(mUserBean?.isotherlookmyguanzhu == "1") "0" else "1")
        }
        findViewById<AppCompatImageView>(R.id.burangkanwofensi)?.setOnClickListener {
            viewModel?.bianjiziliao(this, "isotherlookmyfensi", if(mUserBean?.isotherlookmyfensi == "1") "0" else "1")
        }
        findViewById<AppCompatImageView>(R.id.bushangbang)?.setOnClickListener {
            viewModel?.bianjiziliao(this, "isbangdanshowmy", if(mUserBean?.isbangdanshowmy == "1") "0" else "1")
        }
        findViewById<FrameLayout>(R.id.wodeheimingdan)?.setOnClickListener { JumpUtils.startWodeheimingdanActivity(this) }
    }


}
