/*
 * Renders a live class's group-chat messages into a RecyclerView, using one row layout whose child
 * views are shown or hidden per message. onBindViewHolder branches on each entry's ct code: 1040
 * builds a one-line gift notice, and any other code becomes a chat row with avatar, sender name,
 * and either text split around at most one inline image or a question/answer card. Sender checks
 * (the logged-in user via UserManager, the teacher via the activity's current presenter) and the
 * tags in uf_vip decide name colour, background and badge. mIsVisibal, changed through
 * setContentVisibal, hides other students' content behind cover views, and update swaps in a new
 * message list.
 */
package com.teldeto.android.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.GiftStudent2TeacherParam;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.MyEmotionUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.RoundImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊
 */
public class PlayVideoGroupChatAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PlayVideoGroupChatAdapter";
    //弹性表情相关
    private PlayVideoFrameActivity mPlayVideoActivity;
    /**
     * Built and initialised in the constructor; every piece of message text passes through its
     * handler to become a SpannableStringBuilder before spans are added.
     */
    private MyEmotionUtil myEmotionUtil;
    private Gson gson = new Gson();//json解析
    /**
     * The list the adapter reads from directly; it is replaced by reference in update, and a null
     * list reports zero items.
     */
    private List<WebSocketEnty.ResultEntity> list;//聊天数据
    /**
     * Filled by initLevelImagData with level labels mapped to drawable ids.
     */
    private HashMap<String, Integer> levelData;

    /**
     * Each colour span is a single instance reused for every row's builder rather than created per
     * bind.
     */
    private ForegroundColorSpan color_specil = new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(R.color.group_chat_name_color_specil));
    private ForegroundColorSpan color_atsomeone = new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(R.color.group_chat_atsome_color_specil));
    private ForegroundColorSpan red = new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(R.color.red));
    /**
     * Message type value that, like "good", makes the text branch treat the body as empty.
     */
    private final String SIGNAL = "signal";
    /**
     * When false, messages from anyone other than the current user or the teacher are drawn with
     * cover views instead of their content.
     */
    private boolean mIsVisibal = true;//打赏可见 默认为true，不隐藏

    //item点击监听接口
    public interface OnRecyclerViewListener {
        /**
         * position is the index the row held at its last bind, taken from
         * GroupChatViewHolder.position.
         */
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Optional; with no listener set, taps do nothing and long presses report unhandled.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * Replacing the listener takes effect immediately, because the holders read this field on
     * every click.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
    /**
     * Redraws every row only when the flag actually changes, so repeated calls with the same value
     * cost nothing.
     */
    public void setContentVisibal(boolean isVisibla){
        if (mIsVisibal !=isVisibla){
            this.mIsVisibal = isVisibla;
            notifyDataSetChanged();
        }
    }
    /**
     * The emotion tables are set up here, before any row is bound, because onBindViewHolder relies
     * on myEmotionUtil.handler for all message text.
     */
    public PlayVideoGroupChatAdapter(PlayVideoFrameActivity playVideoActivity, List<WebSocketEnty.ResultEntity> list, boolean mIsVisibal) {
        this.list = list;
        mPlayVideoActivity = playVideoActivity;
        this.mIsVisibal = mIsVisibal;
        myEmotionUtil = new MyEmotionUtil(playVideoActivity, null, null);
        myEmotionUtil.initStaticFaces();
        myEmotionUtil.initEmotionString();

        initLevelImagData();
    }

    /**
     * viewType is not consulted; bubble and plain rows share the same layout and differ only in
     * the background applied at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root drops the layout parameters declared on the layout's root, so
        // they are set explicitly two lines below.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receive_group_message, null);
        RecyclerView.ViewHolder viewHolder = new GroupChatViewHolder(itemView);
        // Wrap-content in both directions lets each row size itself to its message instead of
        // filling the list width.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return viewHolder;
    }

    /**
     * Every bind sets the visibility of each view it uses, because a recycled row may still show
     * views from the message it displayed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupChatViewHolder viewHolder = (GroupChatViewHolder) holder;
        // Stored so the holder's click handlers can report which item was tapped.
        viewHolder.position = position;
        WebSocketEnty.ResultEntity bean = list.get(position);
        String what = bean.getC();
        final int ct = bean.getCt();

        // Gift messages carry JSON in the body; parsing or any later failure is caught, which
        // leaves the row in whatever state it had before.
        if (ct == 1040) {
            try {
                GiftStudent2TeacherParam giftInfo = gson.fromJson(what, GiftStudent2TeacherParam.class);
                // The sender reads as the localised "me" string when the gift came from the
                // logged-in user.
                String uf_n = isMyselfByUid(bean.getUf())?mPlayVideoActivity.getString(R.string.me): bean.getUf_n();
                String ut_n = bean.getUt_n();
                // Only the sender, the fixed words and the gift count from the parsed JSON make up
                // the line; ut_n is read but not used in it.
                String str = uf_n + "送给老师" + giftInfo.getNumber() + "朵";
                CharSequence str1 = Html.fromHtml(str);
                SpannableStringBuilder builder = myEmotionUtil.handler(viewHolder.tv_sigal_content, "" + str1);
                // Colours the sender name, from index 0 up to its length.
                builder.setSpan(red, 0, uf_n.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colours the two characters that sit two places after the name, the word 老师 in
                // the built sentence. With the name "Ann", that is offsets 5 to 7.
                builder.setSpan(color_specil, uf_n.length() + 2, uf_n.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_sigal_content.setText(builder);
                viewHolder.tv_sigal_content.setVisibility(View.VISIBLE);
                // A gift row shows only the one-line text and the gift icon; every chat-bubble
                // view is hidden.
                viewHolder.iv_chat_gift.setVisibility(View.VISIBLE);
                viewHolder.ll_question.setVisibility(View.GONE);
                viewHolder.rl_avater.setVisibility(View.GONE);
                viewHolder.content1.setVisibility(View.GONE);
                viewHolder.content2.setVisibility(View.GONE);
                viewHolder.content_img.setVisibility(View.GONE);
                viewHolder.avater_grass.setVisibility(View.GONE);
                viewHolder.v_content.setVisibility(View.GONE);
                viewHolder.cover.setVisibility(View.GONE);
                viewHolder.tv_name.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Non-gift messages start from a chat layout: avatar and first text block visible, the
            // gift line, second text block and image hidden until content decides otherwise.
            viewHolder.tv_sigal_content.setVisibility(View.GONE);
            viewHolder.iv_chat_gift.setVisibility(View.GONE);
            viewHolder.rl_avater.setVisibility(View.VISIBLE);
            viewHolder.content1.setVisibility(View.VISIBLE);
            viewHolder.content2.setVisibility(View.GONE);
            viewHolder.content_img.setVisibility(View.GONE);
            viewHolder.tv_name.setVisibility(View.VISIBLE);
            String name;
            // Sender label priority is self, then teacher, then the sender's own name. The colour
            // set here for self is set again further down.
            if (isMyselfByUid(bean.getUf())){
                name = mPlayVideoActivity.getString(R.string.me) + " : ";
                viewHolder.tv_name.setTextColor(Color.parseColor("#1B99FF"));
            }else if (isTeacherByUid(bean.getUf())){
                name = "老师";
            }else {
                name = bean.getUf_n() ;


            }
            try {
                // The avatar URL is the image host prefix joined to the sender's uf_t value; any
                // failure is only logged, so the row still binds without a new avatar.
                String headPortraitUrl = GN100ApiUtils.WS_IMG_URL + bean.getUf_t();
                GN100Image.updateCycleAvatarImageView(headPortraitUrl, viewHolder.avater);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Bubble-tagged senders get the pop background and keep its own padding; other rows
            // get the plain background with explicit padding from dimension resources.
            boolean showal_v = isVIP_Bubble(bean);
            if (showal_v) {
                viewHolder.rl_content.setBackgroundResource(R.drawable.group_chat_pop_bg);
            }
            else {

                viewHolder.rl_content.setBackgroundResource(R.drawable.group_chat_message_bg);
                viewHolder.rl_content.setPadding(PxToDp.getResourceDimen(R.dimen.y12),PxToDp.getResourceDimen(R.dimen.x8),PxToDp.getResourceDimen(R.dimen.y22),PxToDp.getResourceDimen(R.dimen.x8));
            }
            viewHolder.tv_name.setText(name);
            // Name colour priority: a red-card tag wins, then teacher, then self, and everyone
            // else is grey.
            boolean showal_vip_red = isVIP_RedCard(bean);
            if (showal_vip_red) {
                viewHolder.tv_name.setTextColor(mPlayVideoActivity.getResources().getColor(R.color.red));
            } else if (isTeacherByUid(bean.getUf())){
                viewHolder.tv_name.setTextColor(Color.parseColor("#FC5951"));
            }else if (isMyselfByUid(bean.getUf())){
                viewHolder.tv_name.setTextColor(Color.parseColor("#1B99FF"));

            }else {
                viewHolder.tv_name.setTextColor(Color.parseColor("#999999"));
            }

            // Content is always shown for the current user's and the teacher's own messages; for
            // everyone else it depends on mIsVisibal.
            if (mIsVisibal || isMyselfByUid(bean.getUf()) || isTeacherByUid(bean.getUf())) {

                viewHolder.v_content.setVisibility(View.GONE);
                viewHolder.cover.setVisibility(View.GONE);
                viewHolder.content1.setSingleLine(false);
                viewHolder.content2.setSingleLine(false);


                try {
                    // Bodies that are null or empty, or whose message type is "good" or the signal
                    // type, are cleared to an empty string, so the rest of this block hides all
                    // text parts. A null message type throws here, and the catch below skips the
                    // remaining steps for this row.
                    if (!(null == what || "".equals(what) || bean.getMt().equals("good") || bean.getMt().equals(SIGNAL))) {
                        viewHolder.content2.setTextColor(mPlayVideoActivity.getResources().getColor(R.color.text_white));
                    } else {
                        // Clearing instead of returning early still lets the empty-text branches
                        // below hide content1, content2 and the image.
                        what = "";
                    }
                    //用于接收包含字符<br/>的解析
                    String replace = what.replace("%hr%", "<br>------------------------<br>");

                    String text1 = "";
                    String text2 = "";
                    String imgUrl = "";

                    String question = "";
                    String answer = "";


                    // Question messages (ct 11 or type textv2, in any case) carry JSON with
                    // question and answer keys. If either key is missing, the JSONException is
                    // logged and the strings stay empty, which hides the question card.
                    if (bean.getCt() == 11 || bean.getMt().equalsIgnoreCase("textv2")) {
                        try {
                            JSONObject jsonObject = new JSONObject(replace);
                            question = jsonObject.getString("question");
                            answer = jsonObject.getString("answer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Only the first image tag is extracted. The 10 added to index is the
                        // length of the opening marker. For example, hi<img src="a.png"/>bye gives
                        // index 2, lastindex 17, text1 "hi", imgUrl "a.png" and text2 "bye".
                        int index = replace.indexOf("<img src=\"");
                        if (index != -1) {
                            // The closing marker is searched from the start of the string, so it
                            // must come after the opening one or substring throws and the outer
                            // catch ends the bind.
                            int lastindex = replace.indexOf("\"/>");
                            text1 = replace.substring(0, index);
                            imgUrl = replace.substring(index + 10, lastindex);
                            text2 = replace.substring(lastindex + 3, replace.length());
                        } else {
                            text1 = replace;
                        }
                    }


                    if (!text1.isEmpty()) {
                        viewHolder.content1.setVisibility(View.VISIBLE);
                        // Html.fromHtml turns the <br> tags added by the %hr% replacement into
                        // line breaks before emoticons are applied.
                        SpannableStringBuilder builder = myEmotionUtil.handler(viewHolder.content1, "" + Html.fromHtml(text1));
                        // Colours the mention from the first "@" through the first ":" after it,
                        // inclusive. For example, "@Ann: hi" colours "@Ann:". It is applied only
                        // when both characters occur, with the colon after the "@".
                        int index1 = builder.toString().indexOf("@");
                        int index2 = builder.toString().indexOf(":", index1);
                        if (-1 != index1 && -1 != index2) {
                            builder.setSpan(color_atsomeone, index1, index2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewHolder.content1.setText(builder);

                    } else {
                        viewHolder.content1.setVisibility(View.GONE);
                    }
                    // The question card clears both cover views, since a recycled row may come
                    // from the masked branch where they were visible.
                    if (!question.isEmpty()) {
                        viewHolder.ll_question.setVisibility(View.VISIBLE);

                        viewHolder.view_question_content_cover.setVisibility(View.GONE);
                        viewHolder.view_question_answer_cover.setVisibility(View.GONE);
                        viewHolder.tv_question_content.setVisibility(View.VISIBLE);
                        viewHolder.tv_question_content.setText(question);
                        // The divider and answer text show only when an answer is present; with an
                        // empty answer the card holds just the question.
                        if (!answer.isEmpty()) {
                            viewHolder.v_question_div.setVisibility(View.VISIBLE);
                            viewHolder.tv_question_answer.setVisibility(View.VISIBLE);
                            viewHolder.tv_question_answer.setText(answer);
                        } else {
                            viewHolder.v_question_div.setVisibility(View.GONE);
                            viewHolder.tv_question_answer.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.ll_question.setVisibility(View.GONE);
                    }
                    // A tap on the inline image opens the network image preview for that URL.
                    if (!imgUrl.isEmpty()) {
                        viewHolder.content_img.setVisibility(View.VISIBLE);
                        GN100Image.updateImageView(imgUrl, viewHolder.content_img);
                        // Copied into a final local so the anonymous click listener can capture
                        // it. The listener is replaced on each bind, so it always points at the
                        // current row's image.
                        final String fUrl = imgUrl;
                        viewHolder.content_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.goNetworkImagePreview(mPlayVideoActivity, fUrl);
                            }
                        });
                    } else {
                        viewHolder.content_img.setVisibility(View.GONE);
                    }


                    // Text after the image gets the same emoticon handling and mention colouring
                    // as the text before it.
                    if (!text2.isEmpty()) {
                        viewHolder.content2.setVisibility(View.VISIBLE);
                        SpannableStringBuilder builder = myEmotionUtil.handler(viewHolder.content1, "" + Html.fromHtml(text2));
                        int index1 = builder.toString().indexOf("@");
                        int index2 = builder.toString().indexOf(":", index1);
                        if (-1 != index1 && -1 != index2) {
                            builder.setSpan(color_atsomeone, index1, index2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewHolder.content2.setText(builder);
                    } else {
                        viewHolder.content2.setVisibility(View.GONE);
                    }


                    // INVISIBLE rather than GONE keeps the badge's space reserved, so the avatar
                    // layout does not shift between rows with and without the grass tag.
                    boolean isGrass = isVIP_Grass(bean);
                    if (isGrass) {
                        viewHolder.avater_grass.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.avater_grass.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {//隐藏打赏等非常信息

                // In masked mode, ordinary messages swap their content for the cover views.
                // Question messages instead show the card with covers over the question and answer
                // text.
                if (bean.getCt() != 11 && !bean.getMt().equalsIgnoreCase("textv2")) {
                    viewHolder.v_content.setVisibility(View.VISIBLE);
                    viewHolder.cover.setVisibility(View.VISIBLE);
                    viewHolder.ll_question.setVisibility(View.GONE);
                } else {
                    viewHolder.v_content.setVisibility(View.GONE);
                    viewHolder.cover.setVisibility(View.GONE);
                    viewHolder.ll_question.setVisibility(View.VISIBLE);
                    String question = "";
                    String answer = "";
                    try {
                        // This parses the raw body, not the %hr%-replaced string. A body without
                        // both keys leaves question empty, and the card is hidden.
                        JSONObject jsonObject = new JSONObject(what);
                        question = jsonObject.getString("question");
                        answer = jsonObject.getString("answer");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // question and answer stay covered while content is hidden
                    if (!question.isEmpty()) {
                        // The cover views replace the text, so the card keeps its shape while the
                        // words stay hidden.
                        viewHolder.tv_question_content.setVisibility(View.GONE);
                        viewHolder.view_question_content_cover.setVisibility(View.VISIBLE);
                        if (!answer.isEmpty()) {
                            viewHolder.v_question_div.setVisibility(View.VISIBLE);
                            viewHolder.tv_question_answer.setVisibility(View.GONE);
                            viewHolder.view_question_answer_cover.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.v_question_div.setVisibility(View.GONE);
                            viewHolder.tv_question_answer.setVisibility(View.GONE);
                            viewHolder.view_question_answer_cover.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.ll_question.setVisibility(View.GONE);
                    }
                }
                // Whatever kind of message it is, masked mode hides both text blocks and the
                // image.
                viewHolder.content1.setVisibility(View.GONE);
                viewHolder.content2.setVisibility(View.GONE);
                viewHolder.content_img.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Returns 0 for bubble-tagged senders and 1 otherwise. RecyclerView then recycles the two
     * kinds of rows separately, even though both use the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isBubble = isVIP_Bubble(list.get(position));
        return isBubble ? 0 : 1;
    }


    @Override
    public int getItemCount() {

        // A null list gives a count of 0, so an adapter created or updated with null shows an
        // empty list.
        int count = 0;
        try {
            if (null != list)
                count = list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The new list is used as given, and every row is rebound; no per-item change notifications
     * are sent.
     */
    public void update(List<WebSocketEnty.ResultEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds every child view of the row layout and forwards clicks and long presses to the
     * adapter's listener.
     */
    class GroupChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView content1;
        public ImageView content_img;
        public TextView content2;
        /**
         * Written by onBindViewHolder; it stays at the bind-time index until the row is bound
         * again.
         */
        public int position;


        public LinearLayout ll_content;
        public RelativeLayout rl_content;
        public LinearLayout ll_question;
        public TextViewDrawable tv_question_content;
        public TextView tv_question_answer;
        public View v_question_div;
        public View view_question_content_cover;
        public View view_question_answer_cover;
        public TextView v_content;

        public View cover;
        public RelativeLayout rl_avater;
        public RoundImageView avater;
        public ImageView avater_grass;
        public TextView tv_sigal_content;
        public ImageView iv_chat_gift;
        public TextView tv_name;

        /**
         * Views are looked up once per holder, so binding only toggles visibility and sets
         * content.
         */
        public GroupChatViewHolder(View itemView) {
            super(itemView);
            content1 = itemView.findViewById(R.id.content1);
            content_img = itemView.findViewById(R.id.content_img);
            content2 = itemView.findViewById(R.id.content2);
            ll_content = itemView.findViewById(R.id.ll_content);
            rl_content = itemView.findViewById(R.id.chat_content_rl);
            ll_question = itemView.findViewById(R.id.ll_question);
            tv_question_content = itemView.findViewById(R.id.tv_question_content);
            tv_question_answer = itemView.findViewById(R.id.tv_question_answer);
            v_question_div = itemView.findViewById(R.id.v_question_div);
            view_question_content_cover = itemView.findViewById(R.id.view_question_content_cover);
            view_question_answer_cover = itemView.findViewById(R.id.view_question_answer_cover);
            v_content = itemView.findViewById(R.id.v_content);
            cover = itemView.findViewById(R.id.cover);
            rl_avater = itemView.findViewById(R.id.rl_avater_layout);
            avater = itemView.findViewById(R.id.chat_head_portrait);
            avater_grass = itemView.findViewById(R.id.chat_head_grass);
            tv_sigal_content = itemView.findViewById(R.id.tv_sigal_content);
            iv_chat_gift = itemView.findViewById(R.id.iv_chat_gift);
            tv_name = itemView.findViewById(R.id.tv_name);
            // The whole row is the click target; individual child views do not forward taps except
            // the inline image, which has its own preview listener.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Does nothing when no listener is registered.
         */
        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(itemView, position);
            }
        }

        /**
         * With no listener the press is left unconsumed by returning false. Otherwise the
         * listener's return value decides.
         */
        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(itemView, position);
            }
            return false;
        }
    }


    /**
     * In an interactive class the teacher id comes from the interact presenter, and otherwise from
     * the frame presenter. The uid is compared to it as text, ignoring case.
     */
    public boolean isTeacherByUid(int id) {
        boolean isTeacher = false;
        String main_teacher = mPlayVideoActivity.mIsInteractClass? mPlayVideoActivity.getInteractPresenter().getTeacherId():mPlayVideoActivity.getFramePresenter().getTeacherId();
        try {
            // A null teacher id throws here and is caught, so the sender is then treated as not
            // the teacher.
            isTeacher = main_teacher.equalsIgnoreCase("" + id);
        }catch (Exception e){
            e.printStackTrace();

        }
        return isTeacher;
    }

    /**
     * Compares the sender uid with the logged-in user's uid; any exception from UserManager counts
     * as not the current user.
     */
    private boolean isMyselfByUid(int uid) {
        boolean isMyself = false;
        try {
            isMyself = UserManager.getInstance().getLoginUid() == uid;
        }catch (Exception e){
            e.printStackTrace();

        }
        return isMyself;
    }

    /**
     * True when any tag in the sender's uf_vip array equals "red" ignoring case. For example,
     * ["Red", "grass"] matches. A null array gives false.
     */
    private boolean isVIP_RedCard(WebSocketEnty.ResultEntity item) {
        boolean isVipRedCard = false;
        try {
            String[] uf_vip = item.getUf_vip();
            if (null!=uf_vip)
            for (String s:uf_vip) {
                // A null entry before a match throws and is caught, which makes the result false.
                if (s.equalsIgnoreCase("red")){
                    isVipRedCard= true;
                    break;

                }

            }

        }catch (Exception e){
            e.printStackTrace();

        }
        return isVipRedCard;
    }

    /**
     * Same scan as the red-card check, looking for the tag "grass"; it decides whether the avatar
     * badge is shown.
     */
    private boolean isVIP_Grass(WebSocketEnty.ResultEntity item) {

        boolean isVipGrass = false;
        try {
            String[] uf_vip = item.getUf_vip();
            if (null!=uf_vip)
                for (String s:uf_vip) {
                    if (s.equalsIgnoreCase("grass")){
                        isVipGrass =  true;
                        break;

                    }

                }

        }catch (Exception e){
            e.printStackTrace();

        }
        return isVipGrass;
    }

    /**
     * Same scan looking for "bubble". It is used both for the row's view type and for choosing the
     * pop background.
     */
    private boolean isVIP_Bubble(WebSocketEnty.ResultEntity item) {

        boolean isVipBubble = false;
        try {
            String[] uf_vip = item.getUf_vip();
            if (null!=uf_vip)
                for (String s:uf_vip) {
                    if (s.equalsIgnoreCase("bubble")){
                        isVipBubble = true;
                        break;

                    }

                }

        }catch (Exception e){
            e.printStackTrace();

        }
        return isVipBubble;
    }


    /**
     * Maps level labels, each a rank word followed by a digit from 1 to 3 (and 4 for one rank), to
     * their badge drawables. That gives 22 entries in all.
     */
    private void initLevelImagData() {
        levelData = new HashMap<>();
        levelData.put("书生1", R.drawable.scholar_level_1);
        levelData.put("书生2", R.drawable.scholar_level_2);
        levelData.put("书生3", R.drawable.scholar_level_3);
        levelData.put("举人1", R.drawable.juren_level_1);
        levelData.put("举人2", R.drawable.juren_level_2);
        levelData.put("举人3", R.drawable.juren_level_3);
        levelData.put("进士1", R.drawable.jinshi_level_1);
        levelData.put("进士2", R.drawable.jinshi_level_2);
        levelData.put("进士3", R.drawable.jinshi_level_3);
        levelData.put("榜眼1", R.drawable.bangyan__level_1);
        levelData.put("榜眼2", R.drawable.bangyan__level_2);
        levelData.put("榜眼3", R.drawable.bangyan__level_3);
        levelData.put("探花1", R.drawable.tanhua_level_1);
        levelData.put("探花2", R.drawable.tanhua_level_2);
        levelData.put("探花3", R.drawable.tanhua_level_3);
        levelData.put("秀才1", R.drawable.xiucai_level_1);
        levelData.put("秀才2", R.drawable.xiucai_level_2);
        levelData.put("秀才3", R.drawable.xiucai_level_3);
        levelData.put("状元1", R.drawable.zhuangyuan_level_1);
        levelData.put("状元2", R.drawable.zhuangyuan_level_2);
        levelData.put("状元3", R.drawable.zhuangyuan_level_3);
        levelData.put("状元4", R.drawable.zhuangyuan_level_4);
    }
}
