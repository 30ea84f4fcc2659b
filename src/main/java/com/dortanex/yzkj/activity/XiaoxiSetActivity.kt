/*
 * Shows six notification on/off switches, each an image toggled between the ic_kaiguan_kai and
 * ic_kaiguan_guan icons. CommViewModel loads the user info, and the userinfoLiveData observer
 * caches it in mUserBean and redraws every icon. Each tap sends bianjiziliao with a field key and
 * the flipped value. When errorLiveData reports type "xiugaiyinsisuc", the info is fetched again,
 * so icons change only after that reload arrives. Observers are registered before the first
 * getuserinfo call.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class XiaoxiSetActivity: BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null
    
    override fun getLayoutId() = R.layout.activity_xiaoxiset

    /**
     * Latest user info, read by the click handlers to compute the new value. It stays null until
     * the first load arrives, so a tap made earlier always sends "1".
     */
    private var mUserBean:NoResultBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbarTitle: TextView? = getToolbarTitle()
        if (toolbarTitle != null) {
            toolbarTitle.text = "消息通知设置"
        }

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        val pinglunkaiguan = findViewById<AppCompatImageView>(R.id.pinglunkaiguan)
        val dianzankiaguan = findViewById<AppCompatImageView>(R.id.dianzankiaguan)
        val beiaitixiaoxikaiguan = findViewById<AppCompatImageView>(R.id.beiaitixiaoxikaiguan)
        val liaotianxiangqingkaiguan = findViewById<AppCompatImageView>(R.id.liaotianxiangqingkaiguan)
        val lingshengkaiguan = findViewById<AppCompatImageView>(R.id.lingshengkaiguan)
        val zhendongkaiguan = findViewById<AppCompatImageView>(R.id.zhendongkaiguan)



        // A field equal to "1" shows the kai icon; any other value, including null, shows the guan
        // icon.
        viewModel?.userinfoLiveData?.observe(this) {
            mUserBean = it
            pinglunkaiguan?.setImageResource(if(it.xxtzpinlun == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            dianzankiaguan?.setImageResource(if(it.xxtzdianzan == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            beiaitixiaoxikaiguan?.setImageResource(if(it.xxtzaite == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            liaotianxiangqingkaiguan?.setImageResource(if(it.xxtzliaotianxiangqing == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            lingshengkaiguan?.setImageResource(if(it.xxtzlingsheng == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
            zhendongkaiguan?.setImageResource(if(it.xxtzzhendong == "1") R.mipmap.ic_kaiguan_kai else R.mipmap.ic_kaiguan_guan)
        }

        // Reload the user info after a setting was changed successfully
        viewModel?.errorLiveData?.observe(this) {
            // Only this event type triggers a reload; other types are ignored here.
            if (it.type == "xiugaiyinsisuc") {
                viewModel?.getuserinfo(this, MMKVUtils.getRealUserId() ?: "")

            }
        }

        // When no real user id is stored, an empty string is passed.
        viewModel?.getuserinfo(this, MMKVUtils.getRealUserId() ?: "")


        // Flips from the cached state, for example xxtzpinlun "1" sends "0" and anything else
        // sends "1". The icon itself is not changed here.
        pinglunkaiguan?.setOnClickListener {
            viewModel?.bianjiziliao(
                this,
                "xxtzpinlun",
                if (mUserBean?.xxtzpinlun == "1") "0" else "1"
            )
        }



        dianzankiaguan?.setOnClickListener {
            viewModel?.bianjiziliao(
                this,
                "xxtzdianzan",
                if (mUserBean?.xxtzdianzan == "1") "0" else "1"
            )
        }



        beiaitixiaoxikaiguan?.setOnClickListener {
            viewModel?.bianjiziliao(
                this,
                "xxtzaite",
                if (mUserBean?.xxtzaite == "1") "0" else "1"
            )
        }

        liaotianxiangqingkaiguan?.setOnClickListener {
            viewModel?.bianjiziliao(
                this,
                "xxtzliaotianxiangqing",
                if (mUserBean?.xxtzliaotianxiangqing == "1") "0" else "1"
            )
        }


        lingshengkaiguan?.setOnClickListener {
            viewModel?.bianjiziliao(
                this,
                "xxtzlingsheng",
                if (mUserBean?.xxtzlingsheng == "1") "0" else "1"
            )
        }

        // Uses the same flip rule as the other switches, keyed by xxtzzhendong.
        zhendongkaiguan?.setOnClickListener {
            viewModel?.bianjiziliao(
                this,
                "xxtzzhendong",
                if (mUserBean?.xxtzzhendong == "1") "0" else "1"
            )
        }
    }
}
