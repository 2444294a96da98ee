/*
 * Drives the live-class quiz UI inside the video player activity: a full-screen answer card for
 * teacher questions, and a smaller two-button dialog (mHuDongDialog) for quick yes/no prompts. A
 * question arrives through onSendAnswerCard, which resets the shared state, shows the card via
 * answerCardDialog and renders it in fillUI. The student picks options through MyAdapter rows and
 * onClickItem, or, for question-bank types, through a WebView page that returns its answer with a
 * JavaScript alert. commitAnswer or onJsAlert then sends the answer as JSON over the websocket.
 * onSendAnswer later closes the commit window, shows right, wrong or timed-out, and starts a
 * 30-second timer that closes the card. The views exist only after answerCardDialog has run
 * initAnswerCardData, so every path that touches them calls it first.
 */
package com.teldeto.android;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.StudentAnswerEnty;
import com.teldeto.android.bean.TeacherAnswerEnty;
import com.teldeto.android.bean.TeacherQuestionEnty;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

/**
 * 互动答题弹框
 */
public class InteractAnswerCardDialogManger {
	private String TAG = InteractAnswerCardDialogManger.class.getCanonicalName();
	
    private AlertDialog mHuDongDialog;//互动问答弹框
    
    /**
     * Passed as the first argument of every sendMessage call in this class.
     */
    private final String SIGNAL = "signal";//signal websocket
    
    private TeacherQuestionEnty mTeacherQuestionEnty;
    private String exam_id; // 互动id

    private final int judgeType = 1, otherType = 0;
    /**
     * isJudgeType is set only by fillUI for QUICK_JUDGE and read by onSendAnswer.
     * ifCanCommitAnswerFlag is true from onSendAnswerCard until onSendAnswer, and gates both
     * submit paths.
     */
    private boolean isJudgeType, ifCanCommitAnswerFlag; 
    
    //---
    //非判断题类型
	final private int PREPARE_LESSONS_SINGLE_CHOICE = 1;//备课单选
	final private int PREPARE_LESSONS_MULTIPLE_CHOICE = 2;//备课多选
	final private int QUESTION_BANK_SINGLE_CHOICE = 3;//题库单选
	final private int QUESTION_BANK_MULTIPLE_CHOICE = 4;//题库多选
	final private int QUESTION_BANK_GAP_FILLING = 5;//题库填空
	
	//quick 类型
	final private int QUICK_SINGLE_CHOICE = 10;//快速单选
	final private int QUICK_MULTIPLE_CHOICE= 11;//快速多选
	final private int QUICK_JUDGE = 12; //快速判断
	final private int QUICK_GAP_FILLING = 13;//快速填空
    
    final private int INTERACTION_ANSWER = 20;//互动答题
    /**
     * Message type given to sendMessage on all three answer-sending paths: list choices, the
     * WebView alert and the two-button dialog.
     */
    final private int STUDENT_ANSWER = 1018;//提交答案
    /**
     * sureAnswer is reset to "" for each question; for choice types it becomes the sorted letters
     * joined by commas, e.g. "A,C". body is written only by the two-button dialog's clicks.
     */
    private String body, sureAnswer;
    
    /**
     * Holds uppercased option letters, taken from the first space-separated token of each answer
     * string; "b Paris" is stored as "B".
     */
    private List<String> selectenAnswer = new ArrayList<String>();//已选答案
    
	private final String CLEAR = "";
	
	/**
	 * Shared callback for the statistics requests; it only logs the outcome.
	 */
	private final TextHttpCallback mHandler = new TextHttpCallback() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			TLog.analytics(TAG, "response "+response);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			TLog.analytics(TAG, "onFailure");
		}
	};
    
    /**
     * The instance initializer block at the end of the class has already built both timers by the
     * time this body runs.
     */
    public InteractAnswerCardDialogManger(ImageView ivAnswerCard) {
		this.ivAnswerCard = ivAnswerCard;
	}

	private ListView answerSelectedList;
    private TextView submit, answer, time;
    private ImageButton cancel;
	private View contentView, view;
	private WebView textQuestion; 
	private Chronometer tvTime;
	private MyWebViewClient mMyWebViewClient;
	/**
	 * Set once an answer is sent; onClickItem and commitAnswer both return early while it is true,
	 * and onSendAnswerCard clears it.
	 */
	private boolean answerHadSelected;//答题完成后，无论是否选择答案，提交后【答案已提交】,样式切换
	private EditText tiankong;
	private ImageView ivAnswerCard, iv_answer_status;
	private AlertDialog mAnswerCardDialog;
	private TextView ansertType;
	private MyAdapter adapter;
	
	/**
	 * Builds the card's views once; the list must be assigned before addHeader, which attaches the
	 * question header to it and creates tiankong.
	 */
	private void initAnswerCardData(final PlayVideoFrameActivity activity) {
		contentView = View.inflate(activity, R.layout.show_answer_card_dialog_1, null);
		answerSelectedList = (ListView) contentView.findViewById(R.id.answer_selected);
		submit = (TextView) contentView.findViewById(R.id.bt_commit);//答案已提交
		answer = (TextView) contentView.findViewById(R.id.answer);
		tvTime = (Chronometer) contentView.findViewById(R.id.tv_time);
		cancel = (ImageButton) contentView.findViewById(R.id.cancel);
		iv_answer_status = (ImageView) contentView.findViewById(R.id.iv_answer_status);
		addHeader(activity);
		
		if(tiankong != null){
			tiankong.addTextChangedListener(mTextWatcher);
		}
	}
    
    /**
     * On every edit it installs a 12-character LengthFilter on the blank-filling box, whether or
     * not the text contains Chinese; any exception is printed and ignored.
     */
    TextWatcher mTextWatcher = new SimpleTextWatcher(){

    	@Override
    	public void onTextChanged(CharSequence s, int start, int before, int count) {
    		super.onTextChanged(s, start, before, count);
    		try {
    			if (StringUtil.isContainChinese(s.toString())) {// 是否包含中文
    				tiankong.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
    			} else {
    				tiankong.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}  
    	}
    };
    
    /**
     * Receives list positions counted with the header at 0. Single-choice and judge types toggle
     * one choice, so tapping the chosen option clears it and any other replaces it. Multi-choice
     * types add or remove the tapped letter. Every other type only refreshes the UI.
     */
    private void onClickItem(int position, final PlayVideoFrameActivity activity){
    	if(answerHadSelected){
    		return;
    	}
    	switch (mTeacherQuestionEnty.getqType()) {
		
		//单选
		case QUICK_SINGLE_CHOICE:
		case PREPARE_LESSONS_SINGLE_CHOICE://备课单选
		case QUESTION_BANK_SINGLE_CHOICE: //题库单选
		// The judge row calls this with 1 for "right" and 2 for "wrong", which map to answer
		// indexes 0 and 1 after the shift below.
		case QUICK_JUDGE:
			// The header takes row 0, so a tap on the third option row arrives as 3 and indexes
			// getAnswer() at 2.
			position = position -1;
			if(answerIsSelected(position)){
				selectenAnswer.clear();
			}else{
				selectenAnswer.clear();
				selectenAnswer.add(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
			}
			fillUI(activity);
			break;
			
			//多选
		case QUICK_MULTIPLE_CHOICE:
		case PREPARE_LESSONS_MULTIPLE_CHOICE://备课多选
		case QUESTION_BANK_MULTIPLE_CHOICE: //题库多选
			// 判断点击的是否选中，选中就从集合中移除
			position = position -1;
			if(answerIsSelected(position)){
				selectenAnswer.remove(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
				fillUI(activity);
			}else{
				selectenAnswer.add(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
				fillUI(activity);
			}
			break;
			
			//填空
		case QUICK_GAP_FILLING:
		case QUESTION_BANK_GAP_FILLING://题库填空
			
		default:
			fillUI(activity);
			break;
		}
    }
	
	/**
	 * True when the letter of the answer at this index is currently chosen; an empty selection
	 * returns false without reading getAnswer().
	 */
	private boolean answerIsSelected(int position) {
		if(selectenAnswer.size() == 0){
			return false;
		}else{
			
        	if(selectenAnswer.contains(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase())){//如果是答案
        		return true;
        	}
            return false;
		}
	}
	
	/**
	 * The null check keeps the header from being inflated and added to the list more than once.
	 * JavaScript is enabled because the question page passes its answer back through alert().
	 */
	private void addHeader(final PlayVideoFrameActivity activity){
		if(view == null){
			view = View.inflate(activity, R.layout.answer_tital, null);
			ansertType = (TextView) view.findViewById(R.id.tv_question_type);
			textQuestion = (WebView) view.findViewById(R.id.text_question);
			tiankong = (EditText) view.findViewById(R.id.tiankong);
			answerSelectedList.addHeaderView(view);
			WebSettings settings = textQuestion.getSettings();
	        settings.setJavaScriptEnabled(true);
	        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	        settings.setAllowFileAccess(true);
	        //页面通过 alert 回传选择的答案
	        textQuestion.setWebChromeClient(new WebChromeClient()
	        {
	            @Override
	            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	            {
	                TLog.log("onJsAlert", "onJsAlert " + message);
	                
	                sureAnswer = message;
	     			if(TextUtils.isEmpty(sureAnswer)){
	     				ToastUtil.showToast("请选择答案", Toast.LENGTH_SHORT, 0, Gravity.CENTER);
	     			}else if(ifCanCommitAnswerFlag){
	     				tvTime.stop();
	     				
	     				showHadCommitAnswer(activity);//本地和【答案已提交】的样式显示
	     				answerHadSelected = true;
	     				//发答案
	     				StudentAnswerEnty mStudentAnswerEnty2 = new StudentAnswerEnty();
	     				mStudentAnswerEnty2.id = exam_id;
	     				mStudentAnswerEnty2.answer = sureAnswer;
	     				String body = mStudentAnswerEnty2.toJson();
	     				// 统计留存
						 List<String> answerList = new ArrayList<String>();
						 // A message such as "A,C" becomes the list ["A", "C"] for the statistics
						 // call.
						 String answers[] = sureAnswer.split(",");
						 for (String ansewer : answers) {
							 answerList.add(ansewer);
						 }
						 GN100Api.sendAnswerCardStatistics(exam_id, answerList, mHandler);
	     			 	MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, body, STUDENT_ANSWER, 0, "");
	     			}
	                result.confirm();
	                return true;
	            }
	        });
	        
	        textQuestion.setLongClickable(true);
	        // Returning true consumes long presses on the question page, so no default long-press
	        // handling runs.
	        textQuestion.setOnLongClickListener(new View.OnLongClickListener() {
	            public boolean onLongClick(View v) {
	                return true;
	            }
	        });
		}
	}
	
	/**
	 * Does nothing until a question is set. It sets the type label, shows the input box only for
	 * QUICK_GAP_FILLING, and loads the HTML template only for the three question-bank types. The
	 * adapter is created on the first call and only notified afterwards.
	 */
	private void fillUI(final PlayVideoFrameActivity activity){
		if(mTeacherQuestionEnty == null){
			return ;
		}
		isJudgeType = false;
		switch (mTeacherQuestionEnty.getqType()) {
			// 单选
		case QUICK_SINGLE_CHOICE:
		case PREPARE_LESSONS_SINGLE_CHOICE:// 备课单选
		case QUESTION_BANK_SINGLE_CHOICE: // 题库单选
			ansertType.setText("【单选题】");
			break;

			// 多选
		case QUICK_MULTIPLE_CHOICE:
		case PREPARE_LESSONS_MULTIPLE_CHOICE:// 备课多选
		case QUESTION_BANK_MULTIPLE_CHOICE: // 题库多选
			ansertType.setText("【多选题】");
			break;

			// 填空
		case QUESTION_BANK_GAP_FILLING:// 题库填空
			ansertType.setText("【填空题】");
			break;
			
		case QUICK_JUDGE:
			isJudgeType = true;
			ansertType.setText("【判断题】");
			break;

		case QUICK_GAP_FILLING:
			ansertType.setText("【填空题】");
			break;

		default:
			break;
		}

		tiankong.setVisibility(mTeacherQuestionEnty.getqType() == QUICK_GAP_FILLING ? View.VISIBLE : View.GONE);
		
		textQuestion.setVisibility(!TextUtils.isEmpty(mTeacherQuestionEnty.getText()) ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(mTeacherQuestionEnty.getText())) {

			// Option mode passed to Question.init: 1 for bank single choice, 2 for bank multiple
			// choice, 5 for every other type.
			int optionType = 2;
			if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE) {
				optionType = 1;
			} else if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE) {
				optionType = 2;
			} else {
				optionType = 5;
			}
			
			// The whole question object is serialized and handed to the page after it loads.
			String optionsJson = new Gson().toJson(mTeacherQuestionEnty);
			// The client is reused, and setData swaps in the current payload so the next
			// onPageFinished initializes the page with this question.
			if(mMyWebViewClient == null){
				mMyWebViewClient = new MyWebViewClient(activity, optionsJson, optionType);
				textQuestion.setWebViewClient(mMyWebViewClient);
			}else{
				mMyWebViewClient.setData(optionsJson, optionType);
			}

			if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE
					|| mTeacherQuestionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE 
					|| mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING) {
				// Each call for these types reloads the template, which runs Question.init again
				// through onPageFinished.
				textQuestion.loadUrl("file:///android_asset/question_template/view.html");
			}

		}

		if(adapter == null){
			adapter = new MyAdapter(activity);
			answerSelectedList.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		
	}
	
    /**
     * Checks run in order: logged in, enrolled in the course, not yet submitted. Bank single and
     * multiple choice and bank gap filling ask the page for its answer and finish in onJsAlert.
     * The remaining types need either a selection or typed text.
     */
    private void commitAnswer(final PlayVideoFrameActivity activity){
    	
    	if(!UserManager.getInstance().isLogin()){
    		ToastUtil.showToast("请先登录再答题", Toast.LENGTH_SHORT, 0, Gravity.CENTER);
    		return;
    	}
    	if(!activity.getCommPresenter().isApplyCourse()){
    		ToastUtil.showToast("请报名后再答题", Toast.LENGTH_SHORT, 0, Gravity.CENTER);
    		return;
    	}
    	
    	if(answerHadSelected){
    		return;
    	}
    	
    	// Typed text counts as the answer only for the two gap-filling types; for others
    	// sureAnswer stays "".
    	if(mTeacherQuestionEnty != null && !TextUtils.isEmpty(tiankong.getText().toString().trim())){
    		if(mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING || mTeacherQuestionEnty.getqType() == QUICK_GAP_FILLING){
    			sureAnswer = tiankong.getText().toString().trim();
    		}
    	}
    	
    	if(mTeacherQuestionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE ||
    			mTeacherQuestionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE){//题库单多选
    		//由页面 alert 回传答案
    		textQuestion.loadUrl("javascript:alert(getOption())");
    		return ;
    	}else if(mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING){//题库填空
    		textQuestion.loadUrl("javascript:alert(getOption(5))");
    		return ;
    	}
    	
		if (selectenAnswer.size() == 0 && TextUtils.isEmpty(sureAnswer)) {
			ToastUtil.showToast("请选择答案", Toast.LENGTH_SHORT, 0, Gravity.CENTER);
			return;
		}else{
			
			// The timer stops even when the commit window has closed, but the return below then
			// sends nothing.
			tvTime.stop();
			
			if(!ifCanCommitAnswerFlag){
				return;
			}
			//本地答案已提交
			showHadCommitAnswer(activity);
			answerHadSelected = true;
			
			// Sorting first makes the sent string order-independent: choices tapped as C then A
			// produce "A,C".
			sortList(selectenAnswer);

			if(selectenAnswer.size() > 0){
				for (int i = 0; i < selectenAnswer.size(); i++) {
					// sureAnswer starts at "" here, so [A, C] builds "A,C," and the trailing comma
					// is removed below.
					sureAnswer += selectenAnswer.get(i)+",";
				}
				
				if(sureAnswer.endsWith(",")){
					sureAnswer = sureAnswer.substring(0, sureAnswer.lastIndexOf(","));
				}
				
			}else{
				// Only typed text remains here. It is recorded as the single selection and echoed
				// back into the input box, which is then locked.
				selectenAnswer.add(sureAnswer);
				myAnswer("我的答案："+sureAnswer, 30, activity);
			}
			StudentAnswerEnty mStudentAnswerEnty = new StudentAnswerEnty();
			mStudentAnswerEnty.id = exam_id;
			mStudentAnswerEnty.answer = sureAnswer;
			String body = mStudentAnswerEnty.toJson();
			MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, body, STUDENT_ANSWER, 0, "");
			TLog.log(TAG, "发送答案");
		}
    }
    
    //在填空框中显示本人的答案
    private void myAnswer(String message, int higth, PlayVideoFrameActivity activity){
    	// Replaces the box content, darkens it, makes it unfocusable and shrinks it to the given
    	// height in dp with a 6 dp padding.
    	tiankong.setText(message);
		tiankong.setTextColor(activity.getResources().getColor(R.color.light_black));
		tiankong.setFocusable(false);
		ViewGroup.LayoutParams params = tiankong.getLayoutParams();
		params.height = PxToDp.dip2px(activity, higth);
		tiankong.setLayoutParams(params);
		int padding = PxToDp.dip2px(activity, 6);
		tiankong.setPadding(padding, padding, 0, 0);	
    }
    
    /**
     * Restores the submit button's clickable look for a new question.
     */
    private void showWaitCommitAnswer(){
    	submit.setVisibility(View.VISIBLE);
    	submit.setBackgroundResource(R.drawable.answer_card_submit_bt);
    }
    
    /**
     * Turns the submit button into a transparent "submitted" label.
     */
    private void showHadCommitAnswer(PlayVideoFrameActivity activity){
    	submit.setVisibility(View.VISIBLE);
    	submit.setBackgroundResource(R.color.transparent);
    	submit.setTextColor(activity.getResources().getColor(R.color.text_c12c20));
    	submit.setText(R.string.answer_commited);
    }
    
	/**
	 * The first call builds the views and the dialog. Showing is skipped if the activity is
	 * finishing or the card is already up; the listeners are reattached on each show and call
	 * commitAnswer with this activity.
	 */
	public void answerCardDialog(final PlayVideoFrameActivity activity){
		
		if(mAnswerCardDialog == null){
			initAnswerCardData(activity);
			mAnswerCardDialog = new AlertDialog.Builder(activity, R.style.theme_transparent).create();
		}

		//关闭互动问答弹框
		if (mHuDongDialog != null && mHuDongDialog.isShowing()){
			mHuDongDialog.dismiss();
		}
		
		if (activity.isFinishing() == false && mAnswerCardDialog.isShowing() == false) {
			
			mAnswerCardDialog.show();
			// Clearing these flags lets the input box in the dialog take focus and use the soft
			// keyboard, and the soft-input mode asks for the keyboard to be shown.
			mAnswerCardDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mAnswerCardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

			// The content is set after show(), so the dialog window uses this layout instead of
			// the AlertDialog default.
			mAnswerCardDialog.setContentView(contentView);
			mAnswerCardDialog.setCancelable(false);
			mAnswerCardDialog.setCanceledOnTouchOutside(false);

			Window dialogWindow = mAnswerCardDialog.getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes();

			// 宽高
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			
			dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					   WindowManager.LayoutParams.FLAG_FULLSCREEN);

			dialogWindow.setWindowAnimations(R.style.answer_card_dialog_animation); // 添加动画

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAnswerCardDialog.dismiss();
				}
			});
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						commitAnswer(activity);
				}
			});

		}
	}
	
	/**
	 * Hides the card icon and dismisses both dialogs; the result timer calls this when it
	 * finishes.
	 */
	public void cancelAnswerCardDialog(){
		if(ivAnswerCard.getVisibility() == View.VISIBLE){
			ivAnswerCard.setVisibility(View.GONE);
		}
		if(mAnswerCardDialog != null && mAnswerCardDialog.isShowing()){
			mAnswerCardDialog.dismiss();
		}
		if(mHuDongDialog != null && mHuDongDialog.isShowing()){
			mHuDongDialog.dismiss();
		}
	}

	/**
	 * mVerifyTimer counts down the two-button dialog; mAnswerCard closes the card after a result
	 * is shown.
	 */
	private final CountDownTimer mVerifyTimer;//互动问答倒计时
	private final CountDownTimer mAnswerCard;//答题卡倒计时
	/**
	 * These are declared above the initializer block, so they already hold 30000 and 1000 when the
	 * timers are built; declared below it, the timers would be built with 0.
	 */
	private long mMillisInFuture = 30000L;// 定时器总时间
	private long mCountDownInterval = 1000L;// 定时器间隔时间

	
	//收到老师发送的题目
	public void onSendAnswerCard(TeacherQuestionEnty mTeacherQuestionEnty, final PlayVideoFrameActivity activity) { 
		ivAnswerCard.setVisibility(View.VISIBLE);
		mAnswerCard.cancel();
		answerCardDialog(activity);
		answerSelectedList.setVisibility(View.VISIBLE);
		answer.setVisibility(View.INVISIBLE);
		iv_answer_status.setVisibility(View.INVISIBLE);
		submit.setText("");
		submit.setBackgroundResource(R.drawable.btn_submit_2);
		answerSelectedList.setEnabled(true);
		tvTime.setBase(SystemClock.elapsedRealtime());//计时器清零  
		tvTime.start();//开始计时
		ifCanCommitAnswerFlag = true;
		showWaitCommitAnswer();
		answerHadSelected = false;
		this.mTeacherQuestionEnty = mTeacherQuestionEnty;
		sureAnswer = CLEAR;
		
		
		if(selectenAnswer != null && selectenAnswer.size() != 0){
			selectenAnswer.clear();
		}
		
    	// For gap-filling types the box is made editable again at 76 dp, undoing the locked 30 dp
    	// state set by myAnswer.
    	if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING 
    			|| mTeacherQuestionEnty.getqType() == QUICK_GAP_FILLING) {
    		if(tiankong != null){
    			tiankong.setText("");
    			tiankong.setTextColor(activity.getResources().getColor(R.color.black));
    			tiankong.setFocusableInTouchMode(true);
    			ViewGroup.LayoutParams params = tiankong.getLayoutParams();
    			params.height = PxToDp.dip2px(activity, 76);
    			tiankong.setLayoutParams(params);
    			int padding = PxToDp.dip2px(activity, 6);
    			tiankong.setPadding(padding, padding, 0, 0);    			
    		}
		}
    	
    	exam_id = mTeacherQuestionEnty.getId();
    	fillUI(activity);
	}

	//收到老师公布的答题结果
	public void onSendAnswer(WebSocketEnty.ResultEntity result, final PlayVideoFrameActivity activity) { 
		ivAnswerCard.setVisibility(View.VISIBLE);
		mAnswerCard.start();
		answerCardDialog(activity);
		
		ifCanCommitAnswerFlag = false;
		
		TeacherAnswerEnty mTeacherAnswerEnty = new Gson().fromJson(result.getC(), TeacherAnswerEnty.class);
		List<TeacherAnswerEnty.RankEntity> rankList = mTeacherAnswerEnty.getRank();
		List<TeacherAnswerEnty.UnanswerEntity> nanswerList = mTeacherAnswerEnty.getUnanswer();
		submit.setBackgroundResource(R.color.transparent);
		submit.setTextColor(activity.getResources().getColor(R.color.text_e32a28));
		iv_answer_status.setVisibility(View.VISIBLE);
		if (answerRight(rankList) ){
			iv_answer_status.setBackgroundResource(R.drawable.answer_right);
			submit.setText("恭喜您，答对了");
		} else if(noAnswer(nanswerList, activity)){
			iv_answer_status.setBackgroundResource(R.drawable.answer_wrong);
			submit.setText("很遗憾，时间到了");
			
			tvTime.stop();
			
		}else{
			iv_answer_status.setBackgroundResource(R.drawable.answer_wrong);
			submit.setText("很遗憾,答错了");
		}

		answerSelectedList.setEnabled(false);

		answer.setVisibility(View.VISIBLE);
		// For judge questions, an answer of "A" in any case is shown as "correct" and any other
		// value as "wrong".
		if (isJudgeType) {// 判断题答案特殊处理
			if (mTeacherAnswerEnty.getAnswer().equalsIgnoreCase("A") ){
				answer.setText("【正确答案：正确】");
			} else {
				answer.setText("【正确答案：错误】");
			}
		} else {
			answer.setText("【正确答案：" + mTeacherAnswerEnty.getAnswer() + "】");
		}

	}
	
	/**
	 * [判断未回答的人是我]
	 * @param nanswerList
	 * @return
	 */
	private boolean noAnswer(List<TeacherAnswerEnty.UnanswerEntity> nanswerList,
			PlayVideoFrameActivity activity) {

		// Not logged in or not enrolled also count as "no answer", with their own button text,
		// before the unanswered list is checked.
		if (!UserManager.getInstance().isLogin()) {
			submit.setText("请先登录再答题");
			return true;
		}

		if (!activity.getCommPresenter().isApplyCourse()) {
			submit.setText("请报名后再答题");
			return true;
		}
		
		for (int i = 0; i < nanswerList.size(); i++) {
			// The login uid is turned into a string before comparison, so a uid 123 matches an
			// entry id "123".
			if (nanswerList.get(i).getId().equals(UserManager.getInstance().getLoginUid() + "")) {
				submit.setText("很遗憾，时间到了");
				//未答题同样发送统计
				 GN100Api.sendAnswerCardStatistics(exam_id, null, mHandler);
				return true;
			}
		}
		return false;
	}
	/**
	 * [判断回答正确的人是我]
	 * @param rankList
	 * @return
	 */
	private boolean answerRight(List<TeacherAnswerEnty.RankEntity> rankList) {
		// Linear scan of the rank list for the logged-in user's id.
		for (int i = 0; i < rankList.size(); i++) {
			if (rankList.get(i).getId().equals(UserManager.getInstance().getLoginUid() + "")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Holds the two judge buttons of the single judge row.
	 */
	class ViewHolderJudge {
		@BindView(R.id.ib_judge_right)
		public ImageView ib_judge_right;

		@BindView(R.id.ib_judge_wrong)
		public ImageView ib_judge_wrong;
		
		@BindView(R.id.judge_right)
		public FrameLayout judge_right;

		@BindView(R.id.judge_wrong)
		public FrameLayout judge_wrong;

		public ViewHolderJudge(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
	
	/**
	 * Holds one option row's letter, text, marker and clickable container.
	 */
	class ViewHolder {

		@BindView(R.id.tv_true_answer)
		public ImageView trueAnswer;

		@BindView(R.id.selected)
		public TextView selected;

		@BindView(R.id.option)
		public TextView option;
		
		@BindView(R.id.ll_item)
		public LinearLayout ll_item;

		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
	
	
	
	/**
	 * Renders the option rows under the header, using mTeacherQuestionEnty and selectenAnswer from
	 * the enclosing class.
	 */
	private class MyAdapter extends BaseAdapter{
		
		private PlayVideoFrameActivity activity;
		
		public MyAdapter(PlayVideoFrameActivity activity){
			this.activity = activity;
		}
		
		/**
		 * Judge questions use one row holding both buttons. The three bank types use no rows
		 * because the WebView draws their options. Every other type gets one row per answer
		 * string.
		 */
		@Override
		public int getCount() {
			
			switch (mTeacherQuestionEnty.getqType()) {
				case QUICK_JUDGE:
					return 1;
	
				case QUESTION_BANK_GAP_FILLING:
				case QUESTION_BANK_SINGLE_CHOICE:
				case QUESTION_BANK_MULTIPLE_CHOICE:
					return 0;
					
				default:
					return mTeacherQuestionEnty.getAnswer().size();
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Type 1 is the judge row and type 0 an option row; every row of one question has the same
		 * type.
		 */
		private final int VIEW_TYPE = 2;//2种样式
		
		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}
		
		@Override
		public int getItemViewType(int position) {
			switch (mTeacherQuestionEnty.getqType()) {
			case QUICK_JUDGE:
				return 1;
				
			default:
				return 0;
			}
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
				int viewType = getItemViewType(position);
				
				if(viewType == 1){
					ViewHolderJudge holderJudge = null;
					
					if (convertView == null) {
						convertView = View.inflate(activity, R.layout.list_item_answer_judge, null);
						holderJudge = new ViewHolderJudge(convertView);
						convertView.setTag(holderJudge);
					} else {
						holderJudge = (ViewHolderJudge) convertView.getTag();
					}
					
					// Index 0 is the "right" answer and index 1 the "wrong" one; the chosen side
					// gets the active image and the other the inactive one.
					if(answerIsSelected(0)){
						holderJudge.ib_judge_right.setBackgroundResource(R.drawable.answer_judge_right_1);
						holderJudge.ib_judge_wrong.setBackgroundResource(R.drawable.answer_judge_wrong_2);
					}else if(answerIsSelected(1)){
						holderJudge.ib_judge_right.setBackgroundResource(R.drawable.answer_judge_right_2);
						holderJudge.ib_judge_wrong.setBackgroundResource(R.drawable.answer_judge_wrong_1);
					}else{
						holderJudge.ib_judge_right.setBackgroundResource(R.drawable.answer_judge_right_2);
						holderJudge.ib_judge_wrong.setBackgroundResource(R.drawable.answer_judge_wrong_2);
					}
					
					holderJudge.judge_right.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.judge_right:
								onClickItem(1, activity);
								break;
							}
						}
					});
					
					holderJudge.judge_wrong.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.judge_wrong:
								onClickItem(2, activity);
								break;
							}
						}
					});
					
					
				}else{
					ViewHolder holder = null;
					
					if (convertView == null) {
						convertView = View.inflate(activity, R.layout.list_item_teacher_answer_selected, null);
						holder = new ViewHolder(convertView);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					
					if(answerIsSelected(position)){
						holder.selected.setTextColor(activity.getResources().getColor(R.color.orange));
						holder.trueAnswer.setBackgroundResource(R.drawable.answer_selcet);
					}else{
						holder.selected.setTextColor(activity.getResources().getColor(R.color.text_54371b));
						holder.trueAnswer.setBackgroundResource(R.drawable.answer_opption_bg);
					}
					
					// The text drops the first character of the answer string and the label is its
					// first token, so "A Paris" shows "A" and " Paris".
					holder.selected.setText(mTeacherQuestionEnty.getAnswer().get(position).substring(1));
					holder.option.setText(mTeacherQuestionEnty.getqType() == QUICK_JUDGE ? "" : 
						mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
					
					//点击监听，列表头占一位，故位置加一
					 holder.ll_item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.ll_item:
								onClickItem(position+1, activity);
								break;
							}
						}
					});
					
				}
				
				return convertView;
		}
	}
	
	/**
	 * Returns silently for users who are not logged in or not enrolled, and closes the answer card
	 * before showing. Clicking "no" sends "B" and clicking "yes" sends "A", both for the
	 * question's id. The countdown is shown in the dialog's time view.
	 */
	public void showHuDongWenDaDialog(final TeacherQuestionEnty mTeacherQuestionEnty, final String planId, final PlayVideoFrameActivity activity) {
		
		//未登录||未报名
		if (!UserManager.getInstance().isLogin() || !activity.getCommPresenter().isApplyCourse()) {
			return;
		}
		
		if(mHuDongDialog == null){
			mHuDongDialog = new AlertDialog.Builder(activity, R.style.theme_transparent).create();
		}
		if(mAnswerCardDialog  != null && mAnswerCardDialog.isShowing()){
			mAnswerCardDialog.dismiss();
		}
		if (activity.isFinishing() == false && mHuDongDialog.isShowing() == false) {
			mHuDongDialog.show();
			View view = View.inflate(activity, R.layout.hudong_dialog, null);
			mHuDongDialog.setContentView(view);
			mHuDongDialog.setCancelable(false);
			mHuDongDialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams params = mHuDongDialog.getWindow().getAttributes();
			params.width = activity.getResources().getDimensionPixelOffset(R.dimen.x720);
			params.height = activity.getResources().getDimensionPixelOffset(R.dimen.y512);
			mHuDongDialog.getWindow().setAttributes(params);
			mVerifyTimer.start();
			
			TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
			TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
			FrameLayout rl_cancel = (FrameLayout) view.findViewById(R.id.fl_cancel);
			time = (TextView) view.findViewById(R.id.time);

			
	    	try {
	    		// Labels use the second space-separated token of the first two answers, e.g. "A
	    		// Yes" gives "Yes". When a string has no such token, the whole string is used
	    		// instead.
	    		tv_no.setText(mTeacherQuestionEnty.getAnswer().get(1).split(" ")[1]);
	    		tv_yes.setText(mTeacherQuestionEnty.getAnswer().get(0).split(" ")[1]);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		tv_no.setText(mTeacherQuestionEnty.getAnswer().get(1));
	    		tv_yes.setText(mTeacherQuestionEnty.getAnswer().get(0));
	    	}
			
			final StudentAnswerEnty mStudentAnswerEnty = new StudentAnswerEnty();
	        // 答题|id:String|=互动id;answer:String=“A”
			mStudentAnswerEnty.id = mTeacherQuestionEnty.getId();
			
			tv_no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					mStudentAnswerEnty.answer = "B";			
					body = mStudentAnswerEnty.toJson();
					
					// cancel() stops the ticks; calling onFinish() directly sets the time text to
					// 0 and dismisses the dialog before the answer is sent.
					mVerifyTimer.cancel();
					mVerifyTimer.onFinish();
					MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, body, STUDENT_ANSWER, 0, "");
					mHuDongDialog.dismiss();
					
				}
			});
			tv_yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mStudentAnswerEnty.answer = "A";
					body = mStudentAnswerEnty.toJson();
					mVerifyTimer.cancel();
					mVerifyTimer.onFinish();
					MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, body, STUDENT_ANSWER, 0, "");
					mHuDongDialog.dismiss();
					
				}
			});
			// Closes the dialog without sending an answer.
			rl_cancel.setOnClickListener(new View.OnClickListener() {//放弃
				
				@Override
				public void onClick(View v) {
					
					mHuDongDialog.dismiss();
					
				}
			});
		}
	}
	
	{
        // Runs before the constructor body. mAnswerCard does nothing on ticks and, when it ends,
        // hides the icon and closes both dialogs.
        mAnswerCard = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onFinish() {
            	ivAnswerCard.setVisibility(View.GONE);
            	cancelAnswerCardDialog();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            	
            }
        };
		
        mVerifyTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
	
            @Override
            public void onTick(long millisUntilFinished) {
            	// Whole seconds left, truncated: 29500 ms shows 29.
            	int x = (int) (millisUntilFinished / mCountDownInterval);
            	time.setText(x+"");
            }	
            @Override
            public void onFinish() {
            	time.setText(0+"");
            	mHuDongDialog.dismiss();
            }

        };
	}
	
	/**
	 * Shows a wait dialog while the template loads. When loading finishes, it passes the stored
	 * JSON and option mode to the page's Question.init.
	 */
	private class MyWebViewClient extends WebViewClient{
		private int optionType;
		private String json;
		private PlayVideoFrameActivity activity;
		
		public void setData(String json, int optionType){
			this.json = json;
			this.optionType = optionType;
		}
		
		public MyWebViewClient(PlayVideoFrameActivity activity, String json, int optionType) {
			this.activity = activity;
			this.json = json;
			this.optionType = optionType;
		}

		// 网页开始加载的时候回调
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			DialogUtil.showWaitDialog(activity, false);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 网页加载结束的时候回调
			DialogUtil.hideWaitDialog();
			
			// The JSON goes in as a JavaScript object literal, e.g. Question.init({...},1) for
			// bank single choice.
			textQuestion.loadUrl("javascript:Question.init("+json+","+optionType+")");
		}
	}
	
    /**
     * 关闭互动问答和答题卡弹框
     */
	public void dismissDialog() {
		// Unlike cancelAnswerCardDialog, this leaves the card icon visible.
		if (mHuDongDialog != null && mHuDongDialog.isShowing()){
			mHuDongDialog.dismiss();
		}
		if(mAnswerCardDialog != null && mAnswerCardDialog.isShowing()){
			mAnswerCardDialog.dismiss();
		}
	}
	
	/**
	 * 按首字符大小排序
	 * @param studentList
	 */
	private void sortList(List<String> studentList){
		 // Orders entries by their first character only; with single letters, ["C", "A"] becomes
		 // ["A", "C"]. Entries with the same first character compare equal and keep their order,
		 // because Collections.sort is stable.
		 Collections.sort(studentList, new Comparator<String>() {
	            @Override
	            public int compare(String lhs, String rhs) {
	                char[] left  = lhs.toCharArray();
	                char[] right = rhs.toCharArray();
	                if (left[0] > right[0]) {
	                    return 1;
	                } else if (left[0] == right[0]) {
	                    return 0;
	                } else {
	                    return -1;
	                }
	            }
	        });
	}
}
