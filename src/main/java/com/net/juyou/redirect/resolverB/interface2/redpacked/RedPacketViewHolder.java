package com.net.juyou.redirect.resolverB.interface2.redpacked;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;

/**
 * 红包弹窗里的控件：头像、名字、祝福语、“开”按钮和关闭按钮
 */
public class RedPacketViewHolder {

	private Context mContext;
	private ImageView mIvAvatar;
	private TextView mTvName;
	private TextView mTvMsg;
	private ImageView mIvOpen;
	private ImageView mIvClose;
	private OnRedPacketDialogClickListener mListener;

	public RedPacketViewHolder(Context context, View view) {
		mContext = context;
		mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mTvMsg = (TextView) view.findViewById(R.id.tv_msg);
		mIvOpen = (ImageView) view.findViewById(R.id.iv_open);
		mIvClose = (ImageView) view.findViewById(R.id.iv_close);
		mIvOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onOpenClick();
				}
			}
		});
		mIvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCloseClick();
				}
			}
		});
	}

	public void setData(RedPacketEntity entity) {
		Glide.with(mContext).load(entity.avatar).placeholder(R.drawable.nim_avatar_default).into(mIvAvatar);
		mTvName.setText(entity.name);
		mTvMsg.setText(entity.remark);
	}

	public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
		mListener = listener;
	}
}
