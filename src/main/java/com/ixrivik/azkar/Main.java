/*
 * Shows two fixed lists of Arabic remembrance texts one entry at a time, with the selected list,
 * each list's position and the text size all kept as integer preferences through the shared
 * library helpers. Every navigation or menu action writes the preference first and then calls
 * display, which reads the preferences back, wraps the index and fills the views. Zoom buttons
 * change the stored size and setTextSize reapplies it to every text view. Library hooks run at
 * creation, when the activity starts and stops, and on the back key.
 */
package com.ixrivik.azkar;

import static com.ixrivik.lib.LibUtils.displayApplicationsList;
import static com.ixrivik.lib.LibUtils.getIntPreference;
import static com.ixrivik.lib.LibUtils.loadAds;
import static com.ixrivik.lib.LibUtils.newVersionAlert;
import static com.ixrivik.lib.LibUtils.resetAds;
import static com.ixrivik.lib.LibUtils.setCurrentActivity;
import static com.ixrivik.lib.LibUtils.setIntPreference;
import static com.ixrivik.lib.LibUtils.share;
import static com.ixrivik.lib.LibUtils.startAdAlert;
import static com.ixrivik.lib.LibUtils.stopAdAlert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The view fields are filled only in onCreate after setContentView, so display and setTextSize
 * must not run before that point.
 */
public class Main extends Activity {
	public RelativeLayout mainLayout;
	public LinearLayout buttonsLayout;
	public ZoomControls zoomControls;
	public ScrollView scrollView;
	public View separator;
	public TextView category;
	public TextView counter;
	public TextView zekr;
	public TextView frequency;
	public TextView fadl;
	public Button next;
	public Button previous;
	
	/**
	 * Holds this activity so the anonymous long-click listeners can reach openOptionsMenu through
	 * a cast.
	 */
	public Context context;
	//Ad
	public Handler adHandler;
	public Timer adTimer;
	public TimerTask adTimerTask;
	
	public Typeface typeface;
	
	/**
	 * Copy of the stored position for the active list; the preference "cat1" or "cat2" is the real
	 * source, and each handler rereads it before changing it.
	 */
	public int currentIndex=0;
	/**
	 * Points at cat1 or cat2 and is chosen by display from the "cat" preference; every other
	 * method reads entries through it.
	 */
	public String[][] cat;
	/**
	 * Each row has three fields: index 0 is the text shown in zekr, index 1 the repeat count shown
	 * in frequency, index 2 the virtue text shown in fadl; an empty field means that part has
	 * nothing to show.
	 */
	public String[][] cat1={{"أعوذ بالله من الشيطان الرجيم\nالله لا إله إلا هو الحي القيوم لا تأخذه سنةٌ ولا نومٌ له ما في السموات وما في الأرض من ذا الذي يشفع عنده إلا بإذنه يعلم ما بين أيديهم وما خلفهم ولا يحيطون بشيءٍ من علمه إلا بما شاء وسع كرسيه السموات والأرض ولا يؤوده حفظهما وهو العلي العظيم","","من قالها حين يصبح أجير من الجن حتى يمسي، ومن قالها حين يمسي أجير منهم حتى يصبح"},
			{"بسم الله الرحمن الرحيم\nقل هو الله أحد * الله الصمد * لم يلد ولم يولد * ولم يكن له كفواً أحد\n\nبسم الله الرحمن الرحيم\nقل أعوذ برب الفلق * من شر ما خلق * ومن شر غاسقٍ إذا وقب * ومن شر النفاثات في العقد * ومن شر حاسدٍ إذا حسد\n\nبسم الله الرحمن الرحيم\nقل أعوذ برب الناس * ملك الناس * إله الناس * من شر الوسواس الخناس * الذي يوسوس في صدور الناس * من الجنة و الناس","ثلاث مرات","من قالها ثلاث مرات حين يصبح وحين يمسي كفته من كل شيء"},
			{"أصبحنا وأصبح الملك لله، والحمد لله، لا إله إلا الله وحده لا شريك له، له الملك وله الحمد وهو على كل شيءٍ قدير، رب أسألك خير ما في هذا اليوم وخير ما بعده، وأعوذ بك من شر ما في هذا اليوم وشر ما بعده، رب أعوذ بك من الكسل وسوء الكبر، رب أعوذ بك من عذابٍ في النار وعذابٍ في القبر","",""},
			{"اللهم بك أصبحنا، وبك أمسينا، وبك نحيا، وبك نموت وإليك النشور","",""},
			{"اللهم أنت ربي لا إله إلا أنت، خلقتني وأنا عبدك، وأنا على عهدك ووعدك ما استطعت، أعوذ بك من شر ما صنعت، أبوء لك بنعمتك علي، وأبوء بذنبي فاغفر لي فإنه لا يغفر الذنوب إلا أنت","","من قالها موقناً بها حين يمسي، فمات من ليلته دخل الجنة، وكذلك إذا أصبح"},
			{"اللهم إني أصبحت أشهدك، وأشهد حملة عرشك، وملائكتك، وجميع خلقك، أنك أنت الله لا إله إلا أنت وحدك لا شريك لك، وأن محمداً عبدك ورسولك","أربع مرات","من قالها حين يصبح، أو يمسي أربع مرات، أعتقه اللّه من النار"},
			{"اللهم ما أصبح بي من نعمةٍ أو بأحدٍ من خلقك فمنك وحدك لا شريك لك، فلك الحمد ولك الشكر","","من قالها حين يصبح فقد أدّى شكر يومه، ومن قالها حين يمسي فقد أدّى شكر ليلته"},
			{"اللهم عافني في بدني، اللهم عافني في سمعي، اللهم عافني في بصري، لا إله إلا أنت. اللهم إني أعوذ بك من الكفر، والفقر، وأعوذ بك من عذاب القبر، لا إله إلا أنت","ثلاث مرات",""},
			{"حسبي الله لا إله إلا هو عليه توكلت وهو رب العرش العظيم","سبع مرات","من قالها حين يصبح وحين يمسي سبع مرات كفاه الله ما أهمه من أمر الدنيا والآخرة"},
			{"اللهم إني أسألك العفو والعافية في الدنيا والآخرة، اللهم إني أسألك العفو والعافية في ديني ودنياي وأهلي، ومالي، اللهم استر عوراتي، وآمن روعاتي، اللهم احفظني من بين يدي، ومن خلفي، وعن يميني، وعن شمالي، ومن فوقي، وأعوذ بعظمتك أن أغتال من تحتي","",""},
			{"اللهم عالم الغيب والشهادة فاطر السموات والأرض، رب كل شيءٍ ومليكه، أشهد أن لا إله إلا أنت، أعوذ بك من شر نفسي، ومن شر الشيطان وشركه، وأن أقترف على  نفسي سوءاً، أو أجره إلى مسلم","",""},
			{"بسم الله الذي لا يضر مع اسمه شيءٌ في الأرض ولا في السماء وهو السميع العليم","ثلاث مرات","من قالها ثلاثاً إذا أصبح، وثلاثاً إذا أمسى لم يضره شيء"},
			{"رضيت بالله رباً، وبالإسلام ديناً، وبمحمدٍ صلى الله عليه وسلم نبياً","ثلاث مرات","من قالها ثلاثاً حين يصبح وثلاثاً حين يمسي كان حقاً على الله أن يرضيه يوم القيامة"},
			{"يا حي يا قيوم برحمتك أستغيث أصلح لي شأني كله ولا تكلني إلى نفسي طرفة عين","",""},
			{"أصبحنا وأصبح الملك لله رب العالمين، اللهـم إني أسألك خير هذا اليوم فتحه، ونصره، ونوره، وبركته، وهداه، وأعوذ بك من شر ما فيه وشر ما بعده","",""},
			{"أصبحنا على فطرة الإسلام، وعلى كلمة الإخلاص، وعلى دين نبينا محمدٍ صلى الله عليه وسلم، وعلى ملة أبينا إبراهيم، حنيفاً مسلماً وما كان من المشركين","",""},
			{"سبحان الله وبحمده","مائة مرة","من قالها مائة مرة حين يصبح وحين يمسي لم يأت أحد يوم القيامة بأفضل مما جاء به إلا أحد قال مثل ما قال أو زاد عليه"},
			{"لا إله إلا الله، وحده لا شريك له، له الملك وله الحمد وهو على كل شيءٍ قدير","مائة مرة","من قالها مائة مرة في يوم كانت له عدل عشر رقاب، وكتب له مائة حسنة، ومحيت عنه مائة سيئة، وكانت له حرزاً من الشيطان يومه ذلك حتى يمسي، ولم يأت أحد بأفضل مما جاء به إلا أحد عمل أكثر من ذلك"},
			{"سبحان الله وبحمده عدد خلقه، ورضا نفسه، وزنة عرشه، ومداد كلماته","ثلاث مرات",""},
			{"اللهم إني أسألك علماً نافعاً، ورزقاً طيباً، وعملاً متقبلاً\n","",""},
			{"أستغفر الله وأتوب إليه","مائة مرة",""},
			{"اللهم صل وسلم على نبينا محمد","عشر مرات","من صلّى عليّ حين يصبح عشراً، وحين يمسي عشراً، أدركته شفاعتي يوم القيامة"}};
	/**
	 * Same three-field layout as cat1 for the second list, whose position is stored separately
	 * under "cat2".
	 */
	public String[][] cat2={{"أعوذ بالله من الشيطان الرجيم\nالله لا إله إلا هو الحي القيوم لا تأخذه سنةٌ ولا نومٌ له ما في السموات وما في الأرض من ذا الذي يشفع عنده إلا بإذنه يعلم ما بين أيديهم وما خلفهم ولا يحيطون بشيءٍ من علمه إلا بما شاء وسع كرسيه السموات والأرض ولا يؤوده حفظهما وهو العلي العظيم","","من قالها حين يصبح أجير من الجن حتى يمسي، ومن قالها حين يمسي أجير منهم حتى يصبح"},
			{"بسم الله الرحمن الرحيم\nقل هو الله أحد * الله الصمد * لم يلد ولم يولد * ولم يكن له كفواً أحد\n\nبسم الله الرحمن الرحيم\nقل أعوذ برب الفلق * من شر ما خلق * ومن شر غاسقٍ إذا وقب * ومن شر النفاثات في العقد * ومن شر حاسدٍ إذا حسد\n\nبسم الله الرحمن الرحيم\nقل أعوذ برب الناس * ملك الناس * إله الناس * من شر الوسواس الخناس * الذي يوسوس في صدور الناس * من الجنة و الناس","ثلاث مرات","من قالها ثلاث مرات حين يصبح وحين يمسي كفته من كل شيء"},
			{"أمسينا وأمسى الملك للّه، والحمد لله، لا إله إلا الله وحده لا شريك له، له الملك وله الحمد وهو على كل شيءٍ قدير، رب أسألك خير ما في هذه الليلة، وخير ما بعدها، وأعوذ بك من شر ما في هذه الليلة، وشر ما بعدها، رب أعوذ بك من الكسل وسوء الكبر، رب أعوذ بك من عذابٍ في النار وعذابٍ في القبر","",""},
			{"اللّهم بك أمسينا، وبك أصبحنا، وبك نحيا، وبك نموت، وإليك المصير","",""},
			{"اللهم أنت ربي لا إله إلا أنت، خلقتني وأنا عبدك، وأنا على عهدك ووعدك ما استطعت، أعوذ بك من شر ما صنعت، أبوء لك بنعمتك علي، وأبوء بذنبي فاغفر لي فإنه لا يغفر الذنوب إلا أنت","","من قالها موقناً بها حين يمسي، فمات من ليلته دخل الجنة، وكذلك إذا أصبح"},
			{"اللهم إني أمسيت أشهدك، وأشهد حملة عرشك، وملائكتك، وجميع خلقك، أنك أنت الله لا إله إلا أنت وحدك لا شريك لك، وأن محمداً عبدك ورسولك","أربع مرات","من قالها حين يصبح، أو يمسي أربع مرات، أعتقه الله من النار"},
			{"اللهم ما أمسى بي من نعمةٍ أو بأحدٍ من خلقك فمنك وحدك لا شريك لك، فلك الحمد ولك الشكر","","من قالها حين يصبح فقد أدّى شكر يومه، ومن قالها حين يمسي فقد أدّى شكر ليلته"},
			{"اللهم عافني في بدني، اللهم عافني في سمعي، اللهم عافني في بصري، لا إله إلا أنت. اللهم إني أعوذ بك من الكفر، والفقر، وأعوذ بك من عذاب القبر، لا إله إلا أنت","ثلاث مرات",""},
			{"حسبي الله لا إله إلا هو عليه توكلت وهو رب العرش العظيم","سبع مرات","من قالها حين يصبح وحين يمسي سبع مرات كفاه الله ما أهمه من أمر الدنيا والآخرة"},
			{"اللهم إني أسألك العفو والعافية في الدنيا والآخرة، اللهم إني أسألك العفو والعافية في ديني ودنياي وأهلي، ومالي، اللهم استر عوراتي، وآمن روعاتي، اللهم احفظني من بين يدي، ومن خلفي، وعن يميني، وعن شمالي، ومن فوقي، وأعوذ بعظمتك أن أغتال من تحتي","",""},
			{"اللهم عالم الغيب والشهادة فاطر السموات والأرض، رب كل شيءٍ ومليكه، أشهد أن لا إله إلا أنت، أعوذ بك من شر نفسي، ومن شر الشيطان وشركه، وأن أقترف على  نفسي سوءاً، أو أجره إلى مسلم","",""},
			{"بسم الله الذي لا يضر مع اسمه شيءٌ في الأرض ولا في السماء وهو السميع العليم","ثلاث مرات","من قالها ثلاثاً إذا أصبح، وثلاثاً إذا أمسى لم يضره شيء"},
			{"رضيت بالله رباً، وبالإسلام ديناً، وبمحمدٍ صلى الله عليه وسلم نبياً","ثلاث مرات","من قالها ثلاثاً حين يصبح وثلاثاً حين يمسي كان حقاً على الله أن يرضيه يوم القيامة"},
			{"يا حي يا قيوم برحمتك أستغيث أصلح لي شأني كله ولا تكلني إلى نفسي طرفة عين","",""},
			{"أمسينا وأمسى الملك للّه رب العالمين، اللهم إني أسألك خير هذه الليلة فتحها، ونصرها، ونورها، وبركتها، وهداها، وأعوذ بك من شر ما فيها، وشر ما بعدها","",""},
			{"أمسينا على فطرة الإسلام، وعلى كلمة الإخلاص، وعلى دين نبينا محمدٍ صلى الله عليه وسلم، وعلى ملة أبينا إبراهيم، حنيفاً مسلماً وما كان من المشركين","",""},
			{"سبحان الله وبحمده","مائة مرة","من قالها مائة مرة حين يصبح وحين يمسي لم يأت أحد يوم القيامة بأفضل مما جاء به إلا أحد قال مثل ما قال أو زاد عليه"},
			{"لا إله إلا الله وحده لا شريك له، له الملك وله الحمد، وهو على كل شيءٍ قدير","عشر مرات",""},
			{"أستغفر الله وأتوب إليه","مائة مرة",""},
			{"أعوذ بكلمات الله التامات من شر ما خلق","ثلاث مرات","من قالها حين يمسي ثلاث مرات لم تضرّه حمة تلك الليلة"},
			{"اللهم صل وسلم على نبينا محمدٍ","عشر مرات","من صلّى عليّ حين يصبح عشراً، وحين يمسي عشراً، أدركته شفاعتي يوم القيامة"}};
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating the layout first is required, because every findViewById below would find
		// nothing without it.
		setContentView(R.layout.main);
		
		// Keeps the screen on while this window is visible, so the display does not sleep while an
		// entry is being read.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Registers this activity with the library before any other library call made below.
		setCurrentActivity(this);

		context=this;
		
		newVersionAlert();
		
		loadAds();
		
		// Loads the bold font from the app's assets once; it is applied to every text view except
		// counter, which keeps the default face.
		typeface=Typeface.createFromAsset(this.getAssets(),"LotusLinotype-Bold.otf");
		
		mainLayout=this.findViewById(R.id.mainLayout);
		buttonsLayout=this.findViewById(R.id.buttonsLayout);
		zoomControls=this.findViewById(R.id.zoomControls);
		scrollView=this.findViewById(R.id.scrollView);
		separator=this.findViewById(R.id.separator);
		category=this.findViewById(R.id.category);
		counter=this.findViewById(R.id.counter);
		zekr=this.findViewById(R.id.zekr);
		frequency=this.findViewById(R.id.frequency);
		fadl=this.findViewById(R.id.fadl);
		next=this.findViewById(R.id.next);
		previous=this.findViewById(R.id.previous);
		
		category.setTypeface(typeface);
		next.setTypeface(typeface);
		previous.setTypeface(typeface);
		zekr.setTypeface(typeface);
		frequency.setTypeface(typeface);
		fadl.setTypeface(typeface);

		// Size is applied before the first display so the first entry is drawn at the stored size,
		// not the layout default.
		setTextSize();
		display();
		// Zoom controls start hidden and appear only after the text-size menu item is chosen.
		zoomControls.setVisibility(View.GONE);
		
		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The key is built from the selected list, so with "cat" = 2 this reads and writes
				// "cat2"; the index is read fresh so that state changed elsewhere is not
				// overwritten.
				currentIndex=getIntPreference("cat"+getIntPreference("cat",1),0);
				currentIndex++;
				// Stores the index without bounds checking; display handles going past the last
				// entry by wrapping to 0.
				setIntPreference("cat"+getIntPreference("cat",1),currentIndex);
				display();
			}
		});
		previous.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				currentIndex=getIntPreference("cat"+getIntPreference("cat",1),0);
				// Can go to -1; display turns that into the last index, so with 21 entries in cat2
				// pressing previous at 0 leads to index 20 and a counter of "21/21".
				currentIndex--;
				setIntPreference("cat"+getIntPreference("cat",1),currentIndex);
				display();
			}
		});
		zoomControls.setOnZoomInClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Text size defaults to 24 sp and each press adds 1, clamped at 40, so pressing at
				// 40 stores 40 again.
				int textSize=getIntPreference("textSize",24);
				if(++textSize>40)textSize=40;
				setIntPreference("textSize",textSize);
				setTextSize();
			}
		});
		zoomControls.setOnZoomOutClickListener(new OnClickListener() {
			public void onClick(View view) {
				int textSize=getIntPreference("textSize",24);
				// Each press subtracts 1 with a lower bound of 14, so 24 takes ten presses to
				// reach the minimum.
				if(--textSize<14)textSize=14;
				setIntPreference("textSize",textSize);
				setTextSize();
			}
		});
		// Tapping the background hides the zoom controls and leaves the navigation buttons
		// showing; the same handler is attached to the scroll view and all three text views.
		mainLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				buttonsLayout.setVisibility(View.GONE);
				zoomControls.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		});
		scrollView.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				buttonsLayout.setVisibility(View.GONE);
				zoomControls.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		});
		zekr.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				buttonsLayout.setVisibility(View.GONE);
				zoomControls.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		});
		frequency.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				buttonsLayout.setVisibility(View.GONE);
				zoomControls.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		});
		fadl.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				buttonsLayout.setVisibility(View.GONE);
				zoomControls.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		});
		// A long press on the content opens the options menu; returning false reports the long
		// press as not consumed.
		mainLayout.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				((Activity)context).openOptionsMenu();
				return false;
			}
		});
		scrollView.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				((Activity)context).openOptionsMenu();
				return false;
			}
		});
		zekr.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				((Activity)context).openOptionsMenu();
				return false;
			}
		});
		frequency.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				((Activity)context).openOptionsMenu();
				return false;
			}
		});
		fadl.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View view) {
				((Activity)context).openOptionsMenu();
				return false;
			}
		});
	}
	
	/**
	 * Reads the stored size (default 24) and applies it in scaled pixels, so the user's system
	 * font scale also affects it; the zoom handlers call this after saving a new value.
	 */
	public void setTextSize(){
		int textSize=getIntPreference("textSize",24);
		category.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		counter.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		next.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		previous.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		zekr.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		frequency.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		fadl.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
	}

	/**
	 * Rebuilds the whole screen from preferences: selects the list and its title, reads and wraps
	 * the index, fills the three text fields and updates the counter; each handler calls it after
	 * its preference write.
	 */
	public void display(){
		// Only values 1 and 2 select a list; the default of 1 makes the first list the one shown
		// on first launch.
		switch(getIntPreference("cat",1)){
			case 1:
				cat=cat1;
				category.setText("أذكار الصباح");
				break;
			case 2:
				cat=cat2;
				category.setText("أذكار المساء");
				break;
		}
		
		// Index for the selected list, defaulting to 0, so each list remembers its own position
		// between launches.
		currentIndex=getIntPreference("cat"+getIntPreference("cat",1),0);
		
		// Wrap around at both ends of the list
		if(currentIndex>cat.length-1){
			currentIndex=0;
			// The corrected index is saved back so the next button press starts from the wrapped
			// value rather than the out-of-range one.
			setIntPreference("cat"+getIntPreference("cat",1),currentIndex);
		}
		if(currentIndex<0){
			currentIndex=cat.length-1;
			setIntPreference("cat"+getIntPreference("cat",1),currentIndex);
		}

		zekr.setText(cat[currentIndex][0]);

		// Made visible first so that an earlier entry that hid it does not leave it hidden; it is
		// hidden again below only when both frequency and virtue are blank.
		frequency.setVisibility(View.VISIBLE);
		if(cat[currentIndex][1].trim()==""){
			frequency.setText("");
		} else frequency.setText(cat[currentIndex][1]);

		// With no virtue text, the separator and fadl view are removed from the layout; otherwise
		// both are shown with the text.
		if(cat[currentIndex][2].trim()==""){
			separator.setVisibility(View.GONE);
			fadl.setVisibility(View.GONE);
			fadl.setText("");
			if(cat[currentIndex][1].trim()=="") frequency.setVisibility(View.GONE);
		} else{
			separator.setVisibility(View.VISIBLE);
			fadl.setVisibility(View.VISIBLE);
			fadl.setText(cat[currentIndex][2]);
		}
		
		// Shows a 1-based position out of the list length, for example index 0 of cat2 gives
		// "1/21".
		counter.setText(String.valueOf(currentIndex+1)+"/"+cat.length);
		// Scrolls back to the top so a long entry does not open partway down after moving from
		// another one.
		scrollView.scrollTo(0,0);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			// Shows the zoom controls; the buttons row is set visible again afterward so both are
			// on screen together.
			case R.id.menu_text_size:
				buttonsLayout.setVisibility(View.GONE);
				zoomControls.setVisibility(View.VISIBLE);
				buttonsLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.menu_cat1:
				// Choosing a list also resets its stored position to 0, so switching lists always
				// starts at the first entry instead of the remembered one.
				setIntPreference("cat",1);
				setIntPreference("cat1",0);
				display();
				break;
			case R.id.menu_cat2:
				setIntPreference("cat",2);
				setIntPreference("cat2",0);
				display();
				break;
			case R.id.menu_share:
				// The remaining items hand off to library helpers and change no state in this
				// activity.
				share();
				break;
			case R.id.menu_other_programs:
				displayApplicationsList();
				break;
		}
		// The superclass result is returned even for handled items.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// The library reset runs before the default back handling, which then goes on to close the
		// activity as usual.
		if(keyCode==KeyEvent.KEYCODE_BACK) resetAds();
		return super.onKeyDown(keyCode,event);
	}
	
	@Override
	protected void onStart() {
		// The library's ad alert is started when the activity becomes visible and stopped in
		// onStop, so the two calls stay paired across every visible period.
		startAdAlert();
		super.onStart();
	}

	@Override
	protected void onStop() {
		stopAdAlert();
		super.onStop();
	}

}
