/*
 * Builds a form from a list of MeetCommonModel rows. Each row's type string selects a layout and a
 * binder: arrow selectors, text inputs, toggles, divider lines, text with an icon, single-choice
 * checkboxes and image upload grids. For each position, getView inflates a new view through
 * onCreateViewHolder and then fills it through onBindViewHolder. Edits are written back into the
 * models, so each rebuild after notifyDataSetChanged redraws from the current state. Taps that
 * need the hosting screen, such as opening a selector or adding a file, go out through the single
 * CommonListener, which receives the row position and model.
 */
package com.cytalin.coldChainLogistics.ui.meeting.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CallPhoneDialog;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonCheckBoxData;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonCheckBoxModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonLeftTextRightIconModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonLineModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonTextEditTextModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetCommonModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.UploadFile;
import com.cytalin.coldChainLogistics.ui.meeting.view.DeuceView;
import com.cytalin.coldChainLogistics.ui.meeting.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.meeting.view.TitleEditAlignLeftView;

import java.util.List;

/**
 * 会议共用列表适配器：按每行的类型生成对应的视图
 */
public class ContractNewCommonAdapter extends BaseAdapter {
    private List<MeetCommonModel> models;
    private Context context;
    private CommonListener listener;
    /**
     * Only the value "fileShow" changes behaviour: upload rows then show files without add or
     * delete controls. The default empty string gives the editable grid.
     */
    private String fileMode ="";

    public ContractNewCommonAdapter(Context context) {
        this.context = context;
    }

    public ContractNewCommonAdapter(Context context,String fileMode) {
        this(context);
        this.fileMode = fileMode;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        // m.type is compared with equals in both helpers, so every model needs a non-null type.
        final MeetCommonModel m = models.get(i);
        // A new holder and a new view are made for each call, and contentView is not reused. Every
        // row is therefore built from scratch, and state lives only in the models.
        MyViewHodler holder = new ContractNewCommonAdapter.MyViewHodler();
        View view = onCreateViewHolder(m.type, holder);
        // This is the same holder that onCreateViewHolder attached with setTag. It is read back
        // from the view rather than passed on.
        MyViewHodler holder1 = (MyViewHodler) view.getTag();
        onBindViewHolder(m.type, holder1, m, i);
        return view;
    }

    private View onCreateViewHolder(String type, MyViewHodler holder) {
        View contentView;
        if (type.equals(MeetCommonModel.TYPE_TEXT_ARROW)) {
            contentView = View.inflate(context, R.layout.item_new_common_text_arrow, null);
            holder.titleView = contentView.findViewById(R.id.title);
            holder.type = type;
        } else if (type.equals(MeetCommonModel.TYPE_TEXT_EDITTEXT)) {
            contentView = View.inflate(context, R.layout.item_new_common_text_edittext, null);
            holder.textEdit = contentView.findViewById(R.id.text_edit);
            holder.rightIcon = contentView.findViewById(R.id.right_icon);
            holder.rightText = contentView.findViewById(R.id.right_text);
            holder.type = type;
        } else if(type.equals(MeetCommonModel.TYPE_TEXT_TOGGLEBUTTON)){
            contentView = View.inflate(context, R.layout.item_new_common_text_togglebutton, null);
            holder.toggleTitle = contentView.findViewById(R.id.toggle_title);
            holder.toggleOpen = contentView.findViewById(R.id.iv_switch_open_sound);
            holder.toggleClose = contentView.findViewById(R.id.iv_switch_close_sound);
            holder.toggleSwitch = contentView.findViewById(R.id.toggle_switch);
            holder.type = type;
        }else if(type.equals(MeetCommonModel.TYPE_LINE)){
            contentView = View.inflate(context, R.layout.item_new_common_line, null);
            holder.line = contentView.findViewById(R.id.line);
            holder.type = type;
        }else if(type.equals(MeetCommonModel.TYPE_LEFT_TEXT_RIGHT_ICON)){
            contentView = View.inflate(context, R.layout.item_new_common_text_icon, null);
            holder.title = contentView.findViewById(R.id.title_name);
            holder.rightIcon = contentView.findViewById(R.id.right_icon);
            holder.type = type;
        }else if(type.equals(MeetCommonModel.TYPE_CHECKBOX)){
            contentView = View.inflate(context, R.layout.item_new_common_checkbox, null);
            holder.title = contentView.findViewById(R.id.title_name);
            holder.chekboxContainer = contentView.findViewById(R.id.chekbox_container);
            holder.type = type;
        }else if(type.equals(MeetCommonModel.TYPE_UPLOAD_IMAGE)){
            contentView = View.inflate(context, R.layout.item_new_common_img_view, null);
            holder.tv_picture = contentView.findViewById(R.id.tv_picture);
            holder.gridview = contentView.findViewById(R.id.gridview);
        }else {
            contentView = View.inflate(context, R.layout.null_layout, null);
        }
        contentView.setTag(holder);
        return contentView;
    }

    /**
     * The branch order here matches onCreateViewHolder, so each binder finds the holder fields
     * that its layout set.
     */
    private void onBindViewHolder(String type, MyViewHodler holder, final MeetCommonModel m, final int position) {
        if (type.equals(MeetCommonModel.TYPE_TEXT_ARROW)) {
            createTxtArrowView(holder,m,position);
        } else if (type.equals(MeetCommonModel.TYPE_TEXT_EDITTEXT)) {
            createTxtEditView(holder,m);
        } else if(type.equals(MeetCommonModel.TYPE_TEXT_TOGGLEBUTTON)){
            createToggleView(holder,m);
        } else if(type.equals(MeetCommonModel.TYPE_LINE)){
            createLineView(holder,m);
        } else if(type.equals(MeetCommonModel.TYPE_LEFT_TEXT_RIGHT_ICON)){
            createLeftTextRightIconView(holder,m);
        } else if(type.equals(MeetCommonModel.TYPE_CHECKBOX)){
            createCheckboxView(holder,m);
        }else if(type.equals(MeetCommonModel.TYPE_UPLOAD_IMAGE)){
            createImageView(holder,m,position);
        }
    }

    /**
     * Rebuilds the option views on every bind. removeAllViews keeps the options from piling up
     * when the row is bound again.
     */
    private void createCheckboxView(final MyViewHodler holder, MeetCommonModel m) {
        holder.title.setText(m.title);
        final CommonCheckBoxModel model = m.getCheckBoxModel();
        List<CommonCheckBoxData> dataList = model.getData();
        holder.chekboxContainer.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            for (int x = 0; x < dataList.size(); x++) {
                final CommonCheckBoxData boxData = dataList.get(x);
                View v = LayoutInflater.from(context).inflate(R.layout.item_common_checkbox_view,null);
                ImageView mCheck_icon = v.findViewById(R.id.check_icon);
                TextView mChecktext = v.findViewById(R.id.checktext);
                if (boxData.isCheck()) {
                    mCheck_icon.setBackgroundResource(R.drawable.check_true);
                } else {
                    mCheck_icon.setBackgroundResource(R.drawable.check_false);
                }
                final int finalX = x;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonCheckBoxModel.CommonCheckBoxListener boxListener = model.getCheckBoxListener();
                        // The selection is single-choice: all options are cleared, then only the
                        // tapped index is set. Tapping option 2 while 0 is checked leaves only 2
                        // checked.
                        model.clearCheckStatus();
                        model.setDataForPosition(finalX);
                        if(boxListener != null) {
                            boxListener.onChecked(finalX,boxData.getText());
                        }
                        // Redraws the list so the icons reflect the new check states held in the
                        // model.
                        notifyDataSetChanged();
                    }
                });
                mChecktext.setText(boxData.getText());
                holder.chekboxContainer.addView(v);
            }
        }
    }

    private void createLeftTextRightIconView(MyViewHodler holder, MeetCommonModel m) {
        holder.title.setText(m.title);
        final CommonLeftTextRightIconModel leftTextRightIconModel =m.getLeftTextRightIconModel();
        // A resource id of 0 means no icon, so the icon view is hidden instead of getting an
        // invalid background.
        if(leftTextRightIconModel.getRightIcon() != 0){
            holder.rightIcon.setBackgroundResource(leftTextRightIconModel.getRightIcon());
            holder.rightIcon.setVisibility(View.VISIBLE);
        }else{
            holder.rightIcon.setVisibility(View.GONE);
        }
        // A colour of 0 leaves the layout's default text colour. Otherwise the value is treated as
        // a colour resource id.
        if(leftTextRightIconModel.getTextColor() != 0){
            holder.title.setTextColor(context.getResources().getColor(leftTextRightIconModel.getTextColor()));
        }
        // The icon is only clickable when the model supplies a listener.
        if(leftTextRightIconModel.getRightIconlistener() != null) {
            holder.rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftTextRightIconModel.getRightIconlistener().onclicked();
                }
            });
        }
    }

    private void createLineView(MyViewHodler holder, MeetCommonModel m) {
        CommonLineModel model = m.getLineModel();
        //设置线颜色和高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The model's lineHeight replaces the wrap-content height, giving the divider its
        // thickness.
        layoutParams.height = model.lineHeight;
        holder.line.setLayoutParams(layoutParams);
        holder.line.setBackgroundResource(model.lineColor);

    }

    private void createToggleView(final MyViewHodler holder, final MeetCommonModel m) {
        holder.toggleTitle.setText(m.title);
        // Exactly one of the open and closed icons is visible, based on switchStatus.
        if(m.getToggleModel().switchStatus){
            holder.toggleOpen.setVisibility(View.VISIBLE);
            holder.toggleClose.setVisibility(View.INVISIBLE);
        } else {
            holder.toggleOpen.setVisibility(View.INVISIBLE);
            holder.toggleClose.setVisibility(View.VISIBLE);
        }
        holder.toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state comes from the icon currently shown. If the closed icon is
                // visible, the tap turns the switch on; otherwise it turns it off. The model is
                // updated, and the list is redrawn to show the flipped icons.
                if(holder.toggleClose.getVisibility()==View.VISIBLE){
                    m.getToggleModel().setSwitchStatus(true);
                } else {
                    m.getToggleModel().setSwitchStatus(false);
                }
                notifyDataSetChanged();
            }
        });
    }

    private void createTxtArrowView(MyViewHodler holder, final MeetCommonModel m, final int position) {
        holder.titleView.setTitle(m.title);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The host screen decides what opening this row means. It gets the row
                    // position and model so it can write a result back.
                    listener.onclick(position,m);
                }
            }
        });
        // When there is no selected value yet, the label name is passed twice, so the label also
        // appears as the displayed value.
        if(!TextUtils.isEmpty(m.selectType.getLabelValue())){
            holder.titleView.setSelectType(m.selectType.getLabelName(),m.selectType.getLabelValue());
        }else {
            holder.titleView.setSelectType(m.selectType.getLabelName(),m.selectType.getLabelName());
        }

    }

    private void createTxtEditView(final MyViewHodler holder, final MeetCommonModel m) {
        holder.textEdit.setTitle(m.title);
        final CommonTextEditTextModel editTextModel = m.getEditTextModel();
        // An empty right text clears the label and hides it, so a rebuilt row shows no text left
        // from a previous bind.
        if (!TextUtils.isEmpty(editTextModel.getRightText())) {
            holder.rightText.setText(editTextModel.getRightText());
            holder.rightText.setVisibility(View.VISIBLE);
        } else {
            holder.rightText.setText("");
            holder.rightText.setVisibility(View.GONE);
        }
        if (editTextModel.getRightIcon() != 0) {
            holder.rightIcon.setImageResource(editTextModel.getRightIcon());
            holder.rightIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rightIcon.setVisibility(View.GONE);
        }

        // A positive minLines allows multi-line input. Zero or less forces one line ending in an
        // ellipsis.
        if (editTextModel.getMinLines() > 0) {
            //最小显示行数
            holder.textEdit.getEditText().setMinLines(editTextModel.getMinLines());
            holder.textEdit.getEditText().setSingleLine(false);
        } else {
            holder.textEdit.getEditText().setLines(1);
            holder.textEdit.getEditText().setSingleLine(true);
            holder.textEdit.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        }

        // inputType is compared with equals, so it must be non-null. "input_type_num" gives a
        // numeric keyboard and makes the right icon open a call dialog.
        if(editTextModel.inputType.equals("input_type_num")){
            holder.textEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only once a number has been entered. With an empty field
                    // the tap does nothing.
                    if(!StringUtils.isEmpty(editTextModel.editTextStr)){
                        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(context, editTextModel.editTextStr);
                        callPhoneDialog.tipShow(null);
                    }
                }
            });
        }

        // Each change is stored in editTextStr, so the typed value survives the full rebuild that
        // getView performs. For numeric rows, the icon shows as selected only while text is
        // present.
        holder.textEdit.setGetEditTxtListener(new TitleEditAlignLeftView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String s) {
                CommonTextEditTextModel textEditTextModel = m.getEditTextModel();
                if (textEditTextModel != null) {
                    textEditTextModel.editTextStr = s;
                }
                if(editTextModel.inputType.equals("input_type_num")){
                    holder.rightIcon.setSelected(!StringUtils.isEmpty(s));
                }
            }
        });
        // A stored value takes priority. Otherwise the model's hint is shown, with "请输入" used when
        // no hint is set.
        if (!TextUtils.isEmpty(m.getEditTextModel().editTextStr)) {
            holder.textEdit.setText(m.getEditTextModel().editTextStr);
        } else {
            if (!TextUtils.isEmpty(m.getEditTextModel().editTextHide)) {
                holder.textEdit.setHint(m.getEditTextModel().editTextHide);
            } else {
                holder.textEdit.setHint("请输入");
            }
        }
    }

    /**
     * A new grid adapter is made on each bind and is filled from uploadFiles, so the grid always
     * mirrors the model's list.
     */
    private void createImageView(MyViewHodler holder,final MeetCommonModel m, final int position){
        holder.tv_picture.setText(m.title);
        MyBaseAdapter<UploadFile> adapter;
        if("fileShow".equals(fileMode)){
           adapter = new CommonFileShowAdapter(context,R.layout.common_file_show_item);
        }else {
            adapter = new CommonFileAddAdapter(context, R.layout.common_file_add_item);
            ((CommonFileAddAdapter) adapter).setPhotoAddListener(new CommonFileAddAdapter.PhotoAddListener() {
                @Override
                public void addFile() {
                    if (listener != null) {
                        // Adding is handed to the host through the shared listener, using the
                        // outer row's position and model.
                        listener.onclick(position, m);
                    }
                }

                @Override
                public void delFile(int position) {
                    // Here position is the grid index from CommonFileAddAdapter, not the row
                    // position. It is removed directly from uploadFiles, and the rebuild then
                    // redraws the grid without that file.
                    m.uploadImageModel.uploadFiles.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        holder.gridview.setAdapter(adapter);
        // clear runs before addData so the grid holds only this model's files.
        adapter.clear();
        adapter.addData(m.uploadImageModel.uploadFiles);
    }

    /**
     * Holds the child views for whichever layout was inflated. Only the fields for that row's type
     * are set; the rest stay null.
     */
    public class MyViewHodler {
        String type;
        TitleEditAlignLeftView textEdit;
        NewTitleView titleView;
        ImageView rightIcon;
        TextView rightText;
        TextView toggleTitle;
        ImageView toggleOpen;
        ImageView toggleClose;
        FrameLayout toggleSwitch;
        View line;
        TextView title;
        DeuceView chekboxContainer;
        TextView tv_picture;
        GridViewForScrollView gridview;
    }

    /**
     * Stores the caller's list as is, without calling notifyDataSetChanged. The caller must
     * refresh the list after setting data.
     */
    public void setDatas(List<MeetCommonModel> contractOriginalModels) {
        models = contractOriginalModels;
    }

    public void setListener(CommonListener listener) {
        this.listener = listener;
    }

    /**
     * Receives row taps from arrow rows and add-file taps from upload rows, along with the row
     * position and model.
     */
    public interface CommonListener {
        void onclick(int position, MeetCommonModel m);
    }

}
