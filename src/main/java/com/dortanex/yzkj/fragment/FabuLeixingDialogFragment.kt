/*
 * Offers three ways to start a post, each a click target in the layout that calls
 * JumpUtils.startFatieZiActivity with a type tag, the two topic fields, a path string and a media
 * list. A text post launches at once. Image and video posts first open an ImagePickerHolder and
 * launch only from its result callback. The topic fields must be assigned before the user picks,
 * since they are read when the launch happens.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.holder.ImagePickerHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.luck.picture.lib.entity.LocalMedia

//发布类型弹窗
class FabuLeixingDialogFragment : BaseDiaogFragment() {
    /**
     * Topic values are passed through unchanged to every launch, and both stay empty strings
     * unless the caller assigns them.
     */
    var huati2id =""
    var huatiname = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return  View.inflate(activity, R.layout.fabu_leixing_layout, null);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)




        //文字帖
        view.findViewById<LinearLayoutCompat>(R.id.wenzitie)?.setOnClickListener {
            // A text post has no media, so it gets an empty path and a null list.
            JumpUtils.startFatieZiActivity(
                context,
                "wenzi",
                huati2id,huatiname,"",null
            );
            dismiss()

        }

        //图片帖
        view.findViewById< LinearLayoutCompat>(R.id.tupiantie)?.setOnClickListener {
            var imagePickerHolder = ImagePickerHolder(context)
            imagePickerHolder.setCallBack(object :ImagePickerHolder.OnResultCallback{
                override fun onResult(selectList: ArrayList<LocalMedia>?) {
                    // A null result does nothing and leaves the dialog open, while a non-null but
                    // empty list still launches the image post.
                    selectList?.let {
                        JumpUtils.startFatieZiActivity(
                            context,
                            "tupian",
                            huati2id,
                            huatiname,"",selectList
                        );
                        dismiss()
                    }

                }

                // Cancelling the picker keeps this dialog open, so another type can still be
                // chosen.
                override fun onCancel() {

                }
            })
            imagePickerHolder.show(false, false, 9)


        }

        //视频
        view.findViewById< LinearLayoutCompat>(R.id.shipintie)?.setOnClickListener {
            var imagePickerHolder = ImagePickerHolder(context)
            imagePickerHolder.setCallBack(object :ImagePickerHolder.OnResultCallback{
                override fun onResult(selectList: ArrayList<LocalMedia>?) {
                    selectList?.let {
                        // Only the first selected item is used: its realPath goes into the path
                        // argument, falling back to an empty string, and no list is passed.
                        if(selectList.isNotEmpty()){
                            JumpUtils.startFatieZiActivity(
                                context,
                                "shipin",
                                huati2id,
                                huatiname,selectList?.get(0)?.realPath?:"",null
                            );
                            dismiss()
                        }
                    }

                }

                override fun onCancel() {

                }
            })
            imagePickerHolder.show(true)

        }

    }




}
