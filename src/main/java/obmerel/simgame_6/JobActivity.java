/*
 * Runs the game screen where the player picks a category tab, sees that category's actions read
 * from the database, and taps one to spend a click on it. A tap starts a LoaderClick task, which
 * feeds the action's three category deltas through CountLastDead and, if no category has died,
 * adds score and money and uses one click, saving each total. Its onPostExecute calls FillSliders,
 * which redraws the bars, moves up a level through SetLevel when the score bar is full, and checks
 * each category through SetProgressBar, whose death path resets to the zero level. The static
 * totals, the static _IsProcessing input lock and the db connection are shared by these steps; db
 * is opened in onCreate or onResume and closed in onStop. Messages appear as overlay views tagged
 * "toast" inside main_relative.
 */
package obmerel.simgame_6;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;

import java.util.ArrayList;
import java.util.Random;

public class JobActivity extends Activity implements ScrollViewListener{


	/**
	 * Current level, re-read whenever the level list is reloaded; AskNewLevel's OK button checks
	 * it. Static, so every instance in the process shares it.
	 */
	static public LevelInfo levCurrent;
	/**
	 * Money total, loaded from the database in onCreate, raised by each successful click and
	 * zeroed by a reset to the zero level.
	 */
	static public int totalMoney=0;
	
	/**
	 * Dead-counter limit. SetProgressBar sets a category's counter to 1 once it sits at zero, and
	 * each later click that leaves it at zero adds one in CountLastDead. With 6, the fifth such
	 * click is the fatal one.
	 */
	static  int CountDead=6;

	/**
	 * Level score; FillSliders compares it with levCurrent.getLevelNextScore() to decide on a
	 * level-up.
	 */
	static public int totalScore=0;
	/**
	 * Clicks left. A successful action uses one, and none can run at zero or below. onCreate
	 * refills it over time up to ClickMaxCount.
	 */
	static public int totalCount=1000;
	static public final int ClickMaxCount = 1000;
	
	RelativeLayout main_relative;

	/**
	 * Set by ACTION_DOWN when a press is accepted; ACTION_UP runs the action only while it is
	 * true.
	 */
	boolean _click=false;

	/**
	 * Real screen size in pixels from setRealDeviceSizeInPixels, decorations included where the
	 * platform reports them.
	 */
	float mHeightPixels;
	float mWidthPixels;
	double screenHeightInchesSquared;	
    
    /**
     * Every action across all categories; FillDoingList filters it per tab, and the death path
     * reloads it.
     */
    DoingList _cFullList=new  DoingList();
    ItemCategoryList _itemCategoryList= new ItemCategoryList();
    EventList _eventList=new EventList();
    MusicList _musicList=new MusicList();
    LevelList _levelList=new LevelList();
    CategoryList _categoryList=new CategoryList();
    
    Bitmap _bitmapBack=null;
    Bitmap _bitmapPerson=null;
    /**
     * Scroll view whose listener is this activity, so the scroll offset of each tab can be saved
     * and restored.
     */
    ScrollViewExt scrV ;  


    TextView text_money;
    TextView txt_count;
 	
    LinearLayout _btnLn;
	
    ProgressBar progressBar1;
    ProgressBar progressBar2;
    ProgressBar progressBar3;
    ProgressBar progressBar4;
	
    TextView  progressBar4_left_title;
    TextView  progressBar4_right_title;
    
	 /**
	  * Tab in use: 1 to 3 for the tabs, 0 after a level change or death. Minus one, it indexes
	  * _listScrollPosition.
	  */
	 int selectedCategoryID;

	
ViewGroup container;

ImageView _imgViewFon;

/**
 * Money of the action being processed, staged by the task and added to totalMoney only when no
 * category died.
 */
int scoreMoney=0;

Typeface fontCustom;

DataBaseAdapter db;
	
    /**
     * Replaced on every PlaySound call, so only one sound plays at a time.
     */
    MediaPlayer player = new MediaPlayer();


    /**
     * Per-click staging values, written by the task body from the tapped action: category IDs 1 to
     * 3 with their deltas.
     */
    int cat1ID=0;
    int cat1Value=0;

    int cat2ID=0;
    int cat2Value=0;

    int cat3ID=0;
    int cat3Value=0;

    int levelScoreValue=0;

    
    
    /**
     * Stop time in milliseconds, saved by onStop and used by onCreate to work out how many clicks
     * to restore.
     */
    static public long lastTime=0;

    /**
     * Set by CountLastDead while a category is at zero; FillSliders then shows _messageDead as an
     * overlay.
     */
    boolean _needMessageDead=false;
    String _messageDead="";

    /**
     * Saved scroll offsets, one slot per tab ID 1 to 4, filled in onCreate and updated by
     * onScrollChanged.
     */
    ArrayList<Integer> _listScrollPosition = new ArrayList<Integer>();
   
    ArrayList<View> _listView = new ArrayList<View>();
    
    Random rand = new Random();
    
    /**
     * Spinner inside the row that was tapped last, shown while its task runs and hidden in
     * onPostExecute or by HandleMessage.
     */
    ProgressBar   clickedProgressView;
    
    /**
     * Screen height in pixels, read the first time MakeToast needs it and cached.
     */
    int heightScreen=0;
    
    
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
			// Must run first: it sets mHeightPixels, which the squared-height calculation below
			// divides by ydpi.
			setRealDeviceSizeInPixels();
		 
		 // get screen size
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);

	        // The square of the screen height in inches: 1920 px at 480 dpi gives 4 in and 16.
	        // MakeToast derives text sizes from this value.
	        screenHeightInchesSquared = Math.pow (  mHeightPixels/dm.ydpi, 2 );
	        
		setContentView(R.layout.activity_job);
		
		// This connection serves the UI-thread code until onStop closes it.
		db =new DataBaseAdapter(this);
	    db.Open();

	    // The banner is requested only when a network is available and Utility.GetBuyDonat returns
	    // 0.
	    if (MainActivity.isNetworkAvailable(this)){
	    	int buyDonat=Utility.GetBuyDonat(this, db);
	    	
	    	if (buyDonat==0)
	    		{
	    	 BannerView bannerView = (BannerView)findViewById(R.id.appodealBannerView);
	    	 Appodeal.setBannerViewId(R.id.appodealBannerView);
	    	
	    	Appodeal.show(this, 64);
	    	}
	    }

	     main_relative=(RelativeLayout) findViewById(R.id.mainrelative);
	    	
	    _imgViewFon=(ImageView)findViewById(R.id.img_fon) ;
	    // Drawable alpha runs from 0 to 255, so 150 leaves the background about 59% opaque.
	    _imgViewFon.getBackground().setAlpha(150);
	    	
	    container = (LinearLayout) findViewById(R.id.select_list);
	    _btnLn = (LinearLayout) findViewById(R.id.buttonln);
	 
	    text_money = (TextView) findViewById(R.id.text_money);
	   
	    progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	    progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
	    progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
	    progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

	    progressBar4_left_title= (TextView) findViewById(R.id.progressBar4_left_title);
	    progressBar4_right_title= (TextView) findViewById(R.id.progressBar4_right_title);
	    
	    txt_count= (TextView) findViewById(R.id.txt_count);

	    // Four slots, one for each tab ID that onScrollChanged accepts (1 to 4).
	    for (int i = 0; i < 4; i++) {
	    	_listScrollPosition.add(0);
	    	}
	    
	    fontCustom = Typeface.createFromAsset(getAssets(), "fonts/walking.ttf");
	    
	    text_money.setTypeface(fontCustom);
	    txt_count.setTypeface(fontCustom);
	    
		_bitmapBack=null;
	    _bitmapPerson=null;
	    
	    // The flag is static, so a value left by an earlier instance of this activity would
	    // otherwise block every tap.
	    _IsProcessing=false;
	    
	    scrV = (ScrollViewExt )findViewById(R.id.dialog_scroll);
	     
        scrV.setScrollViewListener (this);
	    
	    //-----------fill DB test data-------------
	    Utility.FillTestDB(this, db);
	    
	    // Loaded once here; later list fills only filter this copy until the death path reloads
	    // it.
	    _cFullList=DoingList.GetDoingFullList(this, db);
	
	    _itemCategoryList=ItemCategoryList.GetItemCategoryFullList(this, db);
	    _eventList=EventList.GetEventFullList(this, db);
	    _musicList=MusicList.GetMusicFullList(this, db);

	    _levelList=LevelList.GetLevelFullList(this, db);
	    
	    // The job tab is marked as selected, but no list is filled here.
	    selectedCategoryID=1;
	
		LinearLayout ln_job= (LinearLayout) findViewById(R.id.ln_job);
		
		// Each tab handler does nothing while a task or reset is running; otherwise it plays the
		// default tap sound and rebuilds the list for its category.
		ln_job.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			if (!_IsProcessing) {	
				PlaySound(0);
				
			selectedCategoryID=1;
			FillDoingList(selectedCategoryID);
			}
			}
			});
		
		LinearLayout ln_eat= (LinearLayout) findViewById(R.id.ln_eat);
		
		ln_eat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if (!_IsProcessing) {	
					PlaySound(0);
										
			selectedCategoryID=2;
			FillDoingList(selectedCategoryID);
			}
			}
			});
		
		
		LinearLayout ln_joy= (LinearLayout) findViewById(R.id.ln_joy);
		
		ln_joy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if (!_IsProcessing) {	
					PlaySound(0);
					
			selectedCategoryID=3;
			FillDoingList(selectedCategoryID);
			}
			}
			});
		
		LinearLayout ln_exit= (LinearLayout) findViewById(R.id.ln_exit);
		
		ln_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			if (!_IsProcessing) {	
				PlaySound(0);
				
		    	// Returns RESULT_OK with the intent that launched this screen, then closes it.
		    	Intent intent = getIntent();
		        setResult(RESULT_OK, intent);
		        finish();
				}
				}
			});

	    // Totals are read back from the database so progress carries over between sessions.
	    levCurrent = LevelList.GetLevelCurrent(_levelList);

	    totalScore=Utility.GetTotalLevelScore(this, db);
	    levelScoreValue=0;

	    totalMoney=Utility.GetTotalMoneyScore(this, db);
	    scoreMoney=0;
	    
	    text_money.setText(String.valueOf(totalMoney));

	    totalCount=Utility.GetClickTotal(this, db);
	    
	    lastTime=Utility.GetLastTime(this, db);
	    
	    // one click is restored for every 15 seconds since the last stop
	    if ( lastTime>0) {
	    	long nowtime=System.currentTimeMillis();
	    	
	        // Integer division by 15000 ms. For example, 100 s since the last stop gives 6 clicks,
	        // and 997 + 6 = 1003 is capped to 1000. A count already at or above the cap is left
	        // unchanged.
	        long diff=(nowtime-lastTime)/15000;
	        
	       if (totalCount<ClickMaxCount) {
	        	totalCount+=(int)diff;
	        	if (totalCount>ClickMaxCount)
	        		totalCount=ClickMaxCount;
	        }
        
	        // The count is saved whenever a stop time exists, even if nothing was added.
	        Utility.UpdateClickTotal(this, totalCount, db);
	   }
	    
	    // Draws the bars and texts, and can level up right away if the saved score already fills
	    // the bar.
	    FillSliders();
	 
 }
 
 
	 /**
	  * Redraws the HUD from saved state. db is reopened because onStop closes it and this method
	  * is also reached from a task's onPostExecute. When the bar is full it first levels up and
	  * rebuilds the list for category 0, dropping any pending death message. If a category dies,
	  * the loop stops early and the death message is not shown.
	  */
	 private void FillSliders (){
		 
		 if (!db.IsOpen()) db.Open();
	    
		 _levelList=LevelList.GetLevelFullList(this, db);
		 
		 levCurrent = LevelList.GetLevelCurrent(_levelList);
		 
		 _categoryList=CategoryList.GetCategoryFullList (this, db);
		 
		 progressBar4.setMax(levCurrent.getLevelNextScore());
		 progressBar4.setProgress(totalScore);
		 
		 // ProgressBar clamps progress to its max, so this test means totalScore >= the next
		 // level's score.
		 if(progressBar4.getProgress() >= progressBar4.getMax()){
		    	if (SetLevel(true, db)){
		    		//уровень есть
		    		FillDoingList(0);
		    		_needMessageDead=false;
		    	}
		    	}
		 
		 
		 text_money.setText(String.valueOf(totalMoney));

		 // Counts above 99999 are shown as an empty label.
		 if (totalCount>99999)
		     txt_count.setText("");
		 else	 
		 txt_count.setText(String.valueOf(totalCount));
		 
		 progressBar4_right_title.setText(LevelList.GetNextLevel(levCurrent.getLevelID(), _levelList));
		 progressBar4_left_title.setText(levCurrent.getLevelName());
		 
		    // Only categories 1 to 3 have bars; SetProgressBar maps any other ID to progressBar3.
		    for( CategoryInfo cat : _categoryList ){
		    	if(cat.getCategoryID()<4){
		    		if (!SetProgressBar(cat, db)){
		    			return;
		    			}
				  }
			 } 
		    if (_needMessageDead) MakeToast(_messageDead);
	 }
	 
	/**
	 * Moves to the next level or back to the zero level through LevelList, then reloads levels and
	 * categories from the database. Both paths set selectedCategoryID to 0. Every path returns
	 * true.
	 */
	private boolean  SetLevel(boolean isNextLevel, DataBaseAdapter db){
		if ( isNextLevel){
			selectedCategoryID=0;
			LevelList.SetNextLevel(this, _levelList, _categoryList, db );			
			}						
		else {
			selectedCategoryID=0;
			LevelList.SetZeroLevel(this, _levelList, _categoryList, db );
		}
		
		_levelList=LevelList.GetLevelFullList(this, db);
		levCurrent = LevelList.GetLevelCurrent(_levelList);
		_categoryList=CategoryList.GetCategoryFullList (this, db);
		
		// Next level: shows the congratulation dialog with the new level's name and restarts the
		// level score at zero.
		if (isNextLevel){
			AskNewLevel(getString(R.string.congratulation),getString(R.string.congratulation_addition1)+" "+levCurrent.getLevelName(), R.raw.applose);
		
			totalScore=0;
            Utility.UpdateLevelScoreTotal(this, totalScore, db);
            RemoveToast();
		}
       
		
		else  {
				// Zero level: money, scores and clicks are reset in memory; only the level score
				// is written here.
				levelScoreValue=0;
				totalMoney=0;
				scoreMoney=0;
				
				totalCount=ClickMaxCount;
			
				totalScore=0;
				Utility.UpdateLevelScoreTotal(this,totalScore, db);
		
			}
		
		// Reconfigures the score bar from the level list, replacing the values FillSliders set
		// before calling this.
		progressBar4.setMax(LevelList.GetLevelFinishScoreByIDForProgressBar(levCurrent.getLevelID(), _levelList));
		progressBar4.setProgress(LevelList.GetLevelCurrentScoreByID(levCurrent.getLevelID(), _levelList, 0));
		
		_bitmapBack=null;
		_bitmapPerson=null;
				
		return true;
		
		}
	
	/**
	 * Shows one category value on its bar and enforces the 0 to 100 range; a value of 130, for
	 * example, is stored back as 100. It returns false only when the category has died, after
	 * resetting the game.
	 */
	private boolean  SetProgressBar (CategoryInfo cat, DataBaseAdapter db){
		 
		boolean canNext=true;
		
		ProgressBar progressBar; 
		if (cat.getCategoryID()==1)
			progressBar=progressBar1;
		else if(cat.getCategoryID()==2)
			progressBar=progressBar2;
		else progressBar=progressBar3;
	
		progressBar.setMax(100);
		progressBar.setProgress(cat.getCategoryValue());
		
		// Only the upper clamp is saved here; the zero clamp changes the object in memory only.
		if(progressBar.getProgress() >=progressBar.getMax()){
			cat.setCategoryValue(progressBar.getMax()); 
			 CategoryList.UpdateCategory(this, cat, db);
			}
		else if(progressBar.getProgress() <=0){
			cat.setCategoryValue(0); 
			}

		
		// Starts the dead counter once a category sits at zero; a positive value clears it.
		if(progressBar.getProgress() <=0 && cat.getCategoryClickLastDead()==0){
			cat.setCategoryClickLastDead(1); 
			}
		
		if(progressBar.getProgress() >0 ){
			cat.setCategoryClickLastDead(0); 
			}

		
		// Death: input is locked, the game resets to the zero level, the death is recorded,
		// actions and clicks are reloaded, the screen is redrawn and the game-over dialog is
		// shown. When this runs inside a click task, onPostExecute clears the lock afterwards.
		if(cat.getCategoryClickLastDead()>=CountDead){
				    _IsProcessing=true;
		    	    String str="";
		    	    if (cat.getCategoryID()==1)
    		    	str= getString(R.string.dead_life_done_1);
    		    	else if (cat.getCategoryID()==2)
							str= getString(R.string.dead_eat_done_1);
    		    		else if (cat.getCategoryID()==3)
							str= getString(R.string.dead_joy_done_1);
					
					SetLevel(false, db);
			    	Utility.SetDead(this, db);	 
			    	_cFullList=DoingList.GetDoingFullList(this, db);
			    	totalCount=Utility.GetClickTotal(this, db);
			    	FillDoingList(0);		
			    	FillSliders();
			    	RemoveToast();
					
			    	AskNewLevel(getString(R.string.message), str, R.raw.gameover);
			    	canNext=false;			    	        
					RemoveToast();
			     }
		
		return canNext;
	}
	
	/**
	 * Decodes a drawable scaled down by a power-of-two sample size. The first pass reads only the
	 * bounds; the scale doubles while half the current size still meets both targets. For
	 * 2400x1800 with targets 300x300, the scale goes 2, then 4, and stops because 225 < 300,
	 * giving 600x450. Any Exception returns null, but an OutOfMemoryError is not an Exception and
	 * reaches the caller.
	 */
	public static Bitmap decodeFile(Resources res, int _imgID,int WIDTH, int HIGHT){ 
		Bitmap bitmap = null;

		try { 
		  // Decode image size 
		  BitmapFactory.Options o = new BitmapFactory.Options(); 
		  o.inJustDecodeBounds = true; 
		  BitmapFactory.decodeResource(res, _imgID,o);
	        

		  // The new size we want to scale to 
			final int REQUIRED_WIDTH=WIDTH;
			final int REQUIRED_HIGHT=HIGHT;
		 
		  // Find the correct scale value. It should be the power of 2. 
		  int scale=1; 
		  while(o.outWidth/scale/2>=REQUIRED_WIDTH && o.outHeight/scale/2>=REQUIRED_HIGHT) 
		    scale*=2; 

		  // Decode with inSampleSize 
		  BitmapFactory.Options o2 = new BitmapFactory.Options(); 
		  o2.inSampleSize=scale; 
		    
		  bitmap= BitmapFactory.decodeResource(res, _imgID, o2);
	    }
		catch (Exception e) {
			bitmap=null;
		}
		return bitmap; 
		} 
	
	/**
	 * Plays a raw sound resource; 0 selects the default tap sound. The previous player is stopped
	 * and released before a new one is created.
	 */
	public void PlaySound(int MusicPath){
    
    if(MusicPath==0 ) 
    	MusicPath=R.raw.hit;
    
        try {
        	// player is null when an earlier create failed, and this check skips releasing it.
        	if (player!=null) {
    		if (player.isPlaying())
    			{
    			player.stop(); }
    		player.release();
        	}
    		
    		// MediaPlayer.create returns null when the sound can't be prepared; the
    		// NullPointerException that follows is caught here.
    		player = MediaPlayer.create(this, MusicPath);
    		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		
    		player.start();
    		
        } 
        catch (NullPointerException e) {
        	}
    }
	
	/**
	 * Reopens the database that onStop closed, or creates it if it was never set.
	 */
	@Override
	public void onResume () {
	super.onResume();
	
	if (db==null) {
        db =new DataBaseAdapter(this);    		        
        db.Open();
        }
    else if (!db.IsOpen() ) {
    	db.Open();
    }
	
	}
	
	@Override
	public void onStop () {
		// The stop time is stored; the refill in onCreate counts from it. The database is then
		// closed, and onResume or FillSliders reopen it.
	    	long nowtime=System.currentTimeMillis();
	        lastTime=nowtime;
        
		// The time is written before the connection is closed.
		Utility.UpdateLastTime(this, lastTime, db);
	    db.Close();
	    super.onStop();
	    
	    
	}
	
	/**
	 * Binds one inflated row to an action. The tag holds the DoingInfo for the touch handler;
	 * child 0 is the image, child 1 the spinner and child 2 the name.
	 */
	private void FillDoingPosition (DoingInfo obj, RelativeLayout lnMain){

	    lnMain.setTag(obj);

		ImageView img = (ImageView) lnMain.getChildAt(0);
		int idImg = obj.getDoingImageID();
		
		// bought items use their own image with an "i" suffix
		if (obj.getDoingCategoryID() == 4) {
			String sName=getResources().getResourceEntryName(obj.getDoingImageID())+"i";
			idImg = getResources().getIdentifier(sName, "drawable", getPackageName());
		}
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), idImg );
	
		Drawable d = new BitmapDrawable(getResources(), bitmap);
		img.setImageDrawable(d);
		
		TextView txtName = (TextView) lnMain.getChildAt(2);
		String dd=getString(obj.getDoingName());
		txtName.setTypeface(fontCustom);
		txtName.setText(dd);
		
		lnMain.setOnTouchListener(OnClickPostion());	
		
	}
	
	
	/**
	 * Input lock: true while a click task, death reset or death result is being handled. Tabs,
	 * rows and scroll tracking ignore input while it is set.
	 */
	private static boolean _IsProcessing=false;
	
	
	/**
	 * Builds the row touch listener. Returning true consumes every event, so this listener also
	 * receives the ACTION_UP and ACTION_CANCEL that follow its ACTION_DOWN.
	 */
	View.OnTouchListener OnClickPostion(){
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	
            	boolean needBuy=false;
            	
            	switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                
            	 if (!_IsProcessing) {
            		_click=true;
        			// While an overlay message is showing, the press is dropped without
        			// highlighting the row.
        			if (IsHaveToast())
        				{
        				_click=false;
        				break;
        				}
        			
            					_click=true;
        					v.setBackgroundResource(R.color.yellow_alpha);  
        					
            					}
                    break;
                case MotionEvent.ACTION_UP:
                	
        		if (_click && !_IsProcessing ){
                	
                	v.setBackgroundResource(0);
        		
                	// With no clicks left, a message is shown instead of running the action.
                	if (totalCount<=0){
                		MakeToast(getString(R.string.need_count));
                	}
                	
                	else {
    		if (v.getTag()!=null) {
	                	DoingInfo objClick = (DoingInfo)v.getTag();	
	                	
	                	needBuy=DoingList.NeedBuyForJob(objClick, _cFullList);
	                	// If the action needs items first, the list of items to buy is shown and
	                	// the action does not run.
	                	if (needBuy) {
	                		MakeToast(DoingList.GetDoingListForBuyForJob(JobActivity.this, objClick, _cFullList, _itemCategoryList));
	                		try {
				    			Thread.sleep(400);
				    		} catch (InterruptedException e) {
				    			e.printStackTrace();
				    		}
				
	                		break;
	                	}
	                	
	                	PlaySound(0);
	                	
	                	// Child 1 of the row is its spinner; the task shows it while it runs.
	                	ProgressBar prog = (ProgressBar)((RelativeLayout) v).getChildAt(1);
			    		new LoaderClick(JobActivity.this, objClick,prog, handler).execute();			                				    		
    										}
    		      									}
            		}
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundResource(0);
                	_click=false;
                    break;
            }
            return true;
 }
};
	}
	
	
	
	
	  /**
	   * Adds one category's delta, floors the value at zero and saves the category. A positive
	   * result clears the dead counter; a counter already started moves up by one and sets the
	   * death message. Returns true once the counter reaches CountDead. For example, 5 + (-8)
	   * gives 0 with the counter unchanged; a counter of 5 still at zero becomes 6 and returns
	   * true.
	   */
	  private boolean CountLastDead(DataBaseAdapter db,int catID, int catValue){	
		  
		  boolean z=true;

			CategoryInfo _cat=CategoryList.GetCategoryByID(catID, _categoryList);
			
				 _cat.setCategoryValue(_cat.getCategoryValue()+catValue);				 
				 
				 if (_cat.getCategoryValue()<0)
					 _cat.setCategoryValue(0);
				 
			if (_cat.getCategoryValue()>0)
					_cat.setCategoryClickLastDead(0);	
				
			if (_cat.getCategoryClickLastDead()>0) {
					
				_cat.setCategoryClickLastDead(_cat.getCategoryClickLastDead()+1);		
					
				_needMessageDead=true;
						
				if (_cat.getCategoryID()==1)
		    		_messageDead= getString(R.string.dead_life_1);
		    	else if (_cat.getCategoryID()==2)
					_messageDead= getString(R.string.dead_eat_1);
		    		else if (_cat.getCategoryID()==3)
					_messageDead= getString(R.string.dead_joy_1);
					}
			CategoryList.UpdateCategory(this, _cat, db);
		  	
			if (_cat.getCategoryClickLastDead()<CountDead)
					z=false;
			
		    return z;	
		
	  }
	    
	  

	
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
    

		    // Request code 18 runs the death path, 20 reopens the database and shows category 1,
		    // and the other listed codes only clear the overlay message.
		    switch(requestCode) {
		      case 16:
		    	  
		    	  RemoveToast();
		    	
		    	break;
		    	
		    	case 18:
		    			
		    		// Input is locked for the whole reset and released at the end of this case.
		    		_IsProcessing=true;
		    		
		    		PlaySound(R.raw.gameover);
		    		
	    			if (db==null) {
	                    db =new DataBaseAdapter(this);    		        
	                    db.Open();
	                    }
	                else if (!db.IsOpen() ) {
	                	db.Open();
	                }
		    		
		    		Utility.SetDead(this, db);
		    		
		    		if (Appodeal.isLoaded(255)){
		    			Appodeal.show(this, 3);
		    		}
		    	    		    	
		    		FillDoingList(0);		
		    		FillSliders();
		    		
		 		   RemoveToast();
		 		   
		 		   _IsProcessing=false;
		    	break;
		    	
		    	case 20:
		    			
		    			if (db==null) {
		                    db =new DataBaseAdapter(this);    		        
		                    db.Open();
		                    }
		                else if (!db.IsOpen() ) {
		                	db.Open();
		                }
		    		
		    		FillDoingList(1);	    		
        		
		    		RemoveToast();
		    	break;
		    	
		    	case 19:
			    	  
			    	  RemoveToast();
			    	
			    	break;

		    	case 17:    		
			    	  
			    	  RemoveToast();
			      	
			    	break;
		      }	  
	}


		/**
		 * Created while the activity is being built on the main thread, so messages reach
		 * HandleMessage on that thread. It is passed to each LoaderClick.
		 */
		final Handler handler = new Handler() {
		        @Override
		        public void handleMessage(Message msg) {
		        	   HandleMessage(msg );	
		   }
		};
		

		/**
		 * Processes one tapped action. The constructor runs on the caller's thread, locks input
		 * and shows the row spinner before the task starts.
		 */
		private class LoaderClick extends AsynTaskDialoge {
			
			DoingInfo dClick;
			Handler mHandler;
			boolean isTemp=false;

				public LoaderClick(Activity activity, DoingInfo _dClick, ProgressBar prog, Handler _mHandler) {	
					super(activity, false);	
					_IsProcessing=true;	
					dClick=_dClick;		
					mHandler=_mHandler;
					
					clickedProgressView = prog;
					clickedProgressView.setVisibility(View.VISIBLE);
			}	
				
				
				@Override
				protected Object doInBackground(Object... params) {
			    	// The task writes through a connection of its own, which onStop does not close.
			    	DataBaseAdapter db = new DataBaseAdapter(JobActivity.this).Open();
			    	
			    	cat1ID=1;
			    	cat1Value=dClick.getDoingCategory1();
			    	
			    	cat2ID=2;
			    	cat2Value=dClick.getDoingCategory2();
			    	
			    	cat3ID=3;
			    	cat3Value=dClick.getDoingCategory3();
			    	
			    	levelScoreValue=dClick.getDoingLevelScore();
				    		    		
			    	scoreMoney=dClick.getDoingMoney();
					
					
			    	_IsProcessing=true;
			    	
					_needMessageDead=false; //нужна   ли будет сообщение на смерть класса
					
					boolean isDead=false;
					
					// Separate ifs, so all three categories are updated even if an earlier one has
					// already died.
					if (CountLastDead(db, cat1ID, cat1Value)) isDead=true;
					if (CountLastDead(db, cat2ID, cat2Value)) isDead=true;
					if (CountLastDead(db, cat3ID, cat3Value)) isDead=true;
			    		    	
			    	// Score, money and the click are counted only when no category died.
			    	if (!isDead) {
			    		
			    		totalScore+=levelScoreValue;
			    		Utility.UpdateLevelScoreTotal(JobActivity.this, totalScore, db);
			    		
			    		levelScoreValue=0; //обнуляем
					
					   totalMoney+=scoreMoney;
				    Utility.UpdateMoneyTotal(JobActivity.this, totalMoney, db);
				    		    
				    scoreMoney=0; //обнуляем
				    	    
		                totalCount-=1;
		                Utility.UpdateClickTotal(JobActivity.this, totalCount, db);
		                
		                // Bought items (category 4) count each use and save it.
		                if (dClick.getDoingCategoryID()==4 ){    
			    			dClick.setDoingBuyCount(dClick.getDoingBuyCount()+1);
			        		DoingList.UpdateDoing(JobActivity.this, dClick, db);
			    		}
		                
		                if (totalCount==300 || totalCount==0){
		                	if (Appodeal.isLoaded(255)){
		    			Appodeal.show(JobActivity.this, 3);
		                	}
		    		}
		                
			    		}
					
					db.Close();
					return 1;
			}
			
			@Override
			protected void onPostExecute(Object rs) {
				super.onPostExecute(rs);
				
				FillSliders();

			clickedProgressView.setVisibility(View.INVISIBLE); 
			 _IsProcessing=false; 
				       
	     }    
	}

		  /**
		   * Rebuilds the row list for a category; 0 is passed after level changes. Inflating with
		   * a root attaches the row, so the row is read back as the container's last child.
		   * Scrolling restores the saved offset of the selected tab, not of the parameter.
		   */
		  private void FillDoingList (int CategoryID){
		    	
		    	container.removeAllViews();
		    	DoingList _cList = DoingList.GetDoingListByCtegoryID(CategoryID, _cFullList);

		        if (_cList.size()>0) {
		        for( DoingInfo obj : _cList ){

		       	    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       	   
		       	    if (inflater != null){
		       	     
		       	    	inflater.inflate(R.layout.doing_view, container);
		    	       	  
		       	    	RelativeLayout lnMain = (RelativeLayout) container.getChildAt(container.getChildCount() - 1);
		       	    	
		       	    	FillDoingPosition(obj, lnMain);	       	    	
		       	    }
		       
		        }
      
		      
			        try {
			        scrV.setScrollY(_listScrollPosition.get(selectedCategoryID - 1));
			        }
			        catch (NoSuchMethodError ex) {
			        	
			        }
		        }
		}


    /**
     * Builds an overlay message in main_relative tagged "toast", which RemoveToast and IsHaveToast
     * look for. Touching the overlay removes it.
     */
    private void MakeToast(String message){

    	if (heightScreen==0)  { 
    		Display display = getWindowManager().getDefaultDisplay();
    		Point sizeD = new Point();
    	    try {
    	      display.getSize(sizeD);
    	      heightScreen = sizeD.y;
    	    } catch (NoSuchMethodError ex) {
    	    	heightScreen = display.getHeight();
    	    }
       }
    

    Bitmap toastBitmap=null;
    
	try {
    	 toastBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.toast );
    	}
    
    catch (OutOfMemoryError ex)
    {
    	// retry with ever smaller sampled sizes
    	for (int i =2; i<8; ++i)
		{
        try
        {
   	        // Target sizes tried are 300, 200, 150, 120, 100 and 85 pixels, since 600/i uses
   	        // integer division for i from 2 to 7.
   	        int sizeTest=600/i;
   	        toastBitmap = decodeFile(getResources(),R.drawable.toast,sizeTest,sizeTest);
			break;
        		}
		catch (OutOfMemoryError e)
        {
			continue;
        }
		}
    }		
	
	   	Drawable d = new BitmapDrawable(getResources(), toastBitmap);
	    	
	    	 LayoutInflater inflater = getLayoutInflater();
	    	 
	    	 // The layout is inflated into main_relative, so the new overlay is its last child.
	    	 inflater.inflate(R.layout.toast_view, (ViewGroup) findViewById(R.id.mainrelative));
	    	 
	    	 LinearLayout layToast = (LinearLayout) main_relative.getChildAt(main_relative.getChildCount() - 1);
	    	 
	    	 layToast.setTag("toast");
	    	 
	         TextView txtToast = (TextView) layToast.findViewById(R.id.toastTxt);
	         txtToast.setText(message);
	         
	         
	         if (message.length()<35) {
	        	 
	        	 // Sizes depend on message length and the squared height from onCreate, then are
	        	 // clamped per tier. With a value of 16 they are 28 under 35 chars, 25 under 60,
	        	 // and 19 otherwise.
	        	 int sF=(int) (screenHeightInchesSquared*1.8);
	        	 if (sF<22) sF=22;
	        	 if (sF>30) sF=30;
		 		 txtToast.setTextSize(sF);
				 	}
	         	else if (message.length()<60) {
	         		
	         		int sF=(int) (screenHeightInchesSquared*1.6);
		        	 if (sF<20) sF=20;
		        	 if (sF>26) sF=26;
			 		 txtToast.setTextSize(sF);
				 		}
	         	else {
	         		int sF=(int) (screenHeightInchesSquared*1.2);
		        	 if (sF<16) sF=16;
		        	 if (sF>22) sF=22;
			 		 txtToast.setTextSize(sF);
		         	}
	         
	         // A third of the screen height, at least 350 px: 1920 gives 640 and 960 gives 320,
	         // raised to 350.
	         int sizeMsgHeight=heightScreen/3;
	         if (sizeMsgHeight<350) sizeMsgHeight=350;
	         
	         txtToast.setLayoutParams(new LinearLayout.LayoutParams(
	        		    LinearLayout.LayoutParams.WRAP_CONTENT, sizeMsgHeight));
	         txtToast.setBackgroundDrawable(d);
	         
	         Toast toast =new Toast(this);
	         
	         toast.setGravity(Gravity.CENTER, 0, 0); 
	        
	        toast.setDuration(Toast.LENGTH_SHORT);
			
	        layToast.setOnTouchListener(new View.OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	            	
	            	switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                	RemoveToast();
	                    break;
	            }
	            return true;
	 }
	});
	         
	        toast.setView(layToast);
	}

    /**
     * Removes every tagged overlay; i-- keeps the loop from skipping the child that moves into the
     * freed index. Returns whether anything was removed.
     */
    private boolean RemoveToast(){
    	 boolean _isHave=false;
    	
			for (int i = 0; i < main_relative.getChildCount(); i++) {
		    	View vDrag=main_relative.getChildAt(i);
		         
		         if ((vDrag instanceof LinearLayout) && (vDrag.getTag()!=null) && (vDrag.getTag().toString()=="toast")){
		        	 main_relative.removeViewAt(i);
		        	 i--;
		        	 _isHave=true;
		         }
		        
			}
			return _isHave;
    }
    
    /**
     * Same scan as RemoveToast, without removing anything.
     */
    private boolean IsHaveToast(){
   	 boolean _isHave=false;
   	
		for (int i = 0; i < main_relative.getChildCount(); i++) {
	    	View vDrag=main_relative.getChildAt(i);
	         
	         if ((vDrag instanceof LinearLayout) && (vDrag.getTag()!=null) && (vDrag.getTag().toString()=="toast")){
	        	 _isHave=true;
	         }
	        
		}
		return _isHave;
   }
   
    /**
     * Starts from getMetrics, which leaves out window decorations. API levels 14 to 16 then use
     * getRawWidth/getRawHeight by reflection, and 17 and up use getRealSize. If reflection fails,
     * the earlier values stay.
     */
    private void setRealDeviceSizeInPixels() {

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        mWidthPixels = displayMetrics.widthPixels;
        mHeightPixels = displayMetrics.heightPixels;

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                mWidthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                mHeightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ignored) {
            }
        }

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                mWidthPixels = realSize.x;
                mHeightPixels = realSize.y;
            } catch (Exception ignored) {
            }
        }
    }


	@Override
	public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
	    // Offsets are not saved while input is locked, so list rebuilds during a task or reset do
	    // not overwrite them.
	    if (!_IsProcessing) {
	    	 if (selectedCategoryID > 0 && selectedCategoryID < 5)
	    		 _listScrollPosition.set(selectedCategoryID - 1, scrollView.getScrollY());
	    	    		        
	    }
	}
	
	/**
	 * Reads progress data from a task message. A "t" above 1 shows the tapped row's spinner and an
	 * "ID" above 0 hides it; if both are present, hiding wins because it runs second. Nothing
	 * happens before any row has been tapped.
	 */
	private  void HandleMessage (Message msg) {
		
		if (clickedProgressView!=null){
			
		int t = msg.getData().getInt("t",0);
    	
    	if (t>1){
    		
    		clickedProgressView.setVisibility(View.VISIBLE);
    	}
    	
    	int ID = msg.getData().getInt("ID",0);
    	if (ID>0){
    		 clickedProgressView.setVisibility(View.INVISIBLE);
    	}
    	
		}
		
	}

	
	   /**
	    * Plays the sound and shows a dialog with one OK button.
	    */
	   void AskNewLevel(String stringTitle, String stringMessage, int soundID) {
		   
			PlaySound(soundID);
			
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
	        
		    myAlertDialog.setTitle(stringTitle);
	        myAlertDialog.setMessage(stringMessage);  

		    	myAlertDialog.setPositiveButton(R.string.ok,
		    	        new DialogInterface.OnClickListener() {
		    	            @Override
		    	            public void onClick(DialogInterface arg0, int arg1) {
		    	            	
		    	            	// OK does nothing when no level is known or the level ID is 1 or
		    	            	// below; otherwise it redraws, and from level 3 it may show an ad.
		    	            	if (levCurrent == null || levCurrent.getLevelID()<=1) 
		    	            		return;
		    	            
			    	             FillSliders();
			    	             		    	             
		    	            	if (levCurrent.getLevelID()>2 && Appodeal.isLoaded(2)){
			    	             		 Appodeal.show(JobActivity.this, 2);
					    			 }
		    	            	}
		    	        	}
		    );
		    myAlertDialog.create().show();

		}
}
