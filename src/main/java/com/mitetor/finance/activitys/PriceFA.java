/*
 * Shows the live quote page for one instrument. onCreate reads the instrument and a first quote
 * from the launching Intent's extras, then builds the title bar, the ad button, three tab
 * fragments that receive the same extras, and the add/remove optional-list button, which it syncs
 * with CustomPriceDb. Later quote strings arrive through onResult. They are parsed and posted to
 * uiHandler as message 913 only while the page is resumed and the code matches. updateQuote fills
 * and colours the price views against the previous close. Adding to the optional list also appends
 * the instrument to a comma-separated recently viewed list in SharedPreferences.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.data.model.CustomPrice;
import com.mitetor.finance.fragments.KlineFragment;
import com.mitetor.finance.fragments.QuoteListFragment;
import com.mitetor.finance.fragments.StockDetailFragment;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.WebPageLauncher;

import java.text.DecimalFormat;

/**
 * 单支商品的行情详情页面
 */
public class PriceFA extends FragmentActivity implements LoadingCallback, ResultCallback {
    /**
     * Assigned at the start of initTabs and used by createTabIndicator, which is only called from
     * inside that loop.
     */
    private LayoutInflater inflater;

    //当前行情的价格走势,1为涨,2为跌
    private int trendState = 0;

    /** 价格数据模型 */
    PriceData quote;

    View headerView;
    View footerView;

    /**
     * onDestroy writes an empty "last_price" into this store.
     */
    SharedPreferences lastPricePrefs;
    /**
     * Holds PA_CUSTOMS and PA_CUSTOMS_NAME, two parallel comma-separated lists whose entries match
     * by position.
     */
    SharedPreferences optionalPrefs;

    /**
     * Converts quote strings to floats, formats the quote time and parses incoming result strings
     * into PriceData.
     */
    private NetworkService parser = new NetworkService();

    /** 展示进度 */
    private ProgressBar progressBar;

    /**
     * Recomputed by every updateQuote; the change, percent and colour of each price are measured
     * against it.
     */
    private float prevClose = 0;

    /**
     * A numeric string used as the index into priceFormats, so it must parse to 0–4. A non-number
     * makes Integer.parseInt throw in onCreate, and a value outside 0–4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String decimalIndex;

    /**
     * Gates onResult: quotes that arrive while this is false are dropped.
     */
    private boolean resumed = false;

    FragmentTabHost tabHost;

    /**
     * The previous close from the launch extras; it seeds quote and is forwarded to every tab.
     */
    private String lastClose;

    private String lastPrice;

    private String name;

    private String code;

    /**
     * Market key from the extras. It prefixes recent-list entries as "market|code" and forms the
     * ad event key "ADVERT_MARKET_" + market.
     */
    private String selectedMarket;

    private String exchange;

    /**
     * Chosen once in onCreate from decimalIndex; every price in updateQuote is formatted with it.
     */
    private DecimalFormat priceFormat;

    //按小数位数索引的价格格式
    private DecimalFormat[] priceFormats = {Constants.DECIMAL_0, Constants.DECIMAL_1,
            Constants.DECIMAL_2, Constants.DECIMAL_3, Constants.DECIMAL_4};

    //顶部标题栏的按钮
    private Button backButton;
    private Button optionalButton;

    //顶部广告按钮
    private Button adButton;
    /**
     * Opened as "com.fx678.finance.ad"; onClick reads the ADVERT_MARKET_ entry from it.
     */
    private SharedPreferences adPrefs;
    private WebPageLauncher adHelper;
    /**
     * Both adUrl and adTitle are overwritten in onCreate right after their defaults are set.
     */
    private String adUrl;
    String adTitle;

    //详细行情显示部分
    TextView lastPriceView;
    private TextView changePercentView;
    private TextView changeView;
    private TextView openView;
    private TextView highView;
    private TextView lowView;
    private TextView prevCloseView;
    private TextView timeView;

    //当前的商品是否添加到自选列表
    private boolean inOptionalList;

    /**
     * Receives messages 111, 912, 913 and 914 from this activity, and is given this activity when
     * it is built.
     */
    final Handler uiHandler = new PriceHandler(this);

    /** 包含的Fragment */
    private Class tabFragments[] = {
            StockDetailFragment.class,   //分时
            KlineFragment.class,     //K线
            QuoteListFragment.class, //分笔
    };

    /** Fragment的Tab标题 */
    private String tabTitles[] = {"分时", "K线", "分笔"};

    /**
     * The "come4" extra; the value "notification" makes onBackPressed start MainA first.
     */
    private String source;


    /**
     * Clearing resumed here makes onResult ignore quotes until onResume sets it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计的代码
        com.umeng.analytics.MobclickAgent.onPause(this);
        resumed = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计的代码
        com.umeng.analytics.MobclickAgent.onResume(this);
        resumed = true;
    }
    /**
     * Blanks "last_price" in prefs_lastprice before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        lastPricePrefs.edit().putString("last_price","").commit();
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }
    /**
     * Needs name from the extras, so onCreate calls it only after reading them.
     */
    private void initTitleBar() {
        TextView titleView = (TextView)findViewById(R.id.tv_topbar_title);
        //在标题栏显示商品名称
        titleView.setText(name);
        optionalButton = (Button) findViewById(R.id.title_optional);
        //关闭按钮的监听
        optionalButton.setOnClickListener(new PriceCloseListener(this));
    }

    //初始化详细行情显示部分的控件
    private void initPriceViews() {
        lastPriceView = (TextView) this.findViewById(R.id.tv_price_last);
        changePercentView = (TextView) this.findViewById(R.id.tv_price_change100);
        changeView = (TextView) this.findViewById(R.id.tv_price_change);
        openView = (TextView) findViewById(R.id.tv_stata_open);
        highView = (TextView) this.findViewById(R.id.tv_stata_high);
        lowView = (TextView) this.findViewById(R.id.tv_stata_low);
        prevCloseView = (TextView) findViewById(R.id.tv_stata_lastclose);
        timeView = (TextView) findViewById(R.id.tv_stata_time);
    }

    /**
     * Dispatches by view id. The ad event is logged only when the stored ADVERT_MARKET_<market>
     * value equals the market itself: for market "X" the preference must hold "X". The web page
     * opens whether or not the event is logged.
     */
    public void onClick(View v) {
        switch(v.getId()){
            //标题的广告按钮
            case R.id.img_ad_button:
                //统计广告点击
                if (selectedMarket.equals(adPrefs.getString("ADVERT_MARKET_" + selectedMarket, ""))) {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "ADVERT_MARKET_" + selectedMarket);
                }

                WebPageLauncher helper = new WebPageLauncher();
                helper.openWebPage(this, adUrl, adTitle);
                break;
            //添加删除自选按钮
            case R.id.btn_optional:
                // inOptionalList decides the toggle, so it must already reflect the database;
                // refreshOptionalState sets it in onCreate.
                if (inOptionalList) {
                    removeOptional(code);
                } else {
                    addOptional(name,code,selectedMarket);
                }
                break;
            //跳转至报警页面
            case R.id.btn_alarm:
                // The price, change and percent are taken from the text the views show now, not
                // from quote, so the alarm page gets the formatted values.
                Intent alarmIntent =new Intent(this,AlertPriceA.class);
                alarmIntent.putExtra("code", code);
                alarmIntent.putExtra("ex", exchange);
                alarmIntent.putExtra("name",name);
                alarmIntent.putExtra("df",decimalIndex);
                alarmIntent.putExtra("price", lastPriceView.getText().toString().trim());
                alarmIntent.putExtra("change",changeView.getText().toString().trim());
                alarmIntent.putExtra("change100", changePercentView.getText().toString().trim());
                startActivity(alarmIntent);
                break;
            default:
                break;
        }
    }

    /*
     * 保存最近看过的商品列表
     * 最近看过的商品列表是以逗号分隔的String保存起来的
     * 自动加在最后面,然后保存
     */
    protected void saveRecentCustoms() {
        // Appends "market|code" to PA_CUSTOMS and the name to PA_CUSTOMS_NAME, but only if the key
        // is not already present and the split list has at most 9 elements. Once the list holds 10
        // entries, new instruments are not saved and no old one is removed. It reads
        // customNames[i] for every non-empty code, so the names list must have at least as many
        // entries.
        SharedPreferences.Editor editor = optionalPrefs.edit();

        String custom = optionalPrefs.getString("PA_CUSTOMS","");
        String customN = optionalPrefs.getString("PA_CUSTOMS_NAME","");

        boolean needSave = false;
        String[] customCodenames = custom.split(",");
        String[] customNames = customN.split(",");
        int length = customCodenames.length;

        for(int i = 0;i < length;i++ ) {
            //如果已经保存过这个自选，就不需要再保存了
            if ((selectedMarket + "|" + code).equals(customCodenames[i])) {
                return;
            }
            // Any entry that does not match sets this. Because split always returns at least one
            // element, it is true whenever no entry matched.
            needSave = true;
        }
        //最多保存10个值，如果之前已经保存过就无需保存
        if (length <= 9  && needSave) {
            String savedCodes="";
            String savedNames="";
            for(int i = 0;i < length;i++ ) {
                // Drops empty entries. An empty preference splits into one "" element, so on first
                // use this loop adds nothing and the result is just "M|C" for market M and code C.
                if (!"".equals(customCodenames[i])) {
                    savedCodes+= ","+ customCodenames[i];
                    savedNames+= ","+ customNames[i];
                }
            }

            savedCodes+= ","+selectedMarket+"|"+code;
            savedNames+= ","+ name;
            //去掉开头的逗号
            editor.putString("PA_CUSTOMS",savedCodes.replaceFirst(",",""));
            editor.putString("PA_CUSTOMS_NAME",savedNames.replaceFirst(",",""));
            editor.commit();
        }

    }

    //把当前商品添加到自选数据库
    private void addOptional(String name,String code,String ex) {
        // Inserts only when all three values are non-null and the table has 9 or fewer rows, which
        // caps it at 10. On success it flips the button and records the recent entry. The database
        // is closed on every path.
        CustomPriceDb customPriceDb = new CustomPriceDb(this);
        CustomPrice customPrice = new CustomPrice();

        if (name != null && code != null && ex != null) {
            if (customPriceDb.getCount() > 9) {
                Toast.makeText(this, "最多10条自选", Toast.LENGTH_SHORT).show();
            } else {
                customPrice.setCodeName(name);
                customPrice.setCode(code);
                customPrice.setEx(ex);
                customPriceDb.insert(customPrice);

                setOptionalState(true);
                //保存到最近看过的商品列表
                saveRecentCustoms();
            }
        }
        customPriceDb.close();
    }

    //把当前商品从自选数据库中删除
    private void removeOptional(String code) {
        // Deletes by code alone, without the exchange. The button flips only when code is
        // non-null.
        CustomPriceDb customPriceDb = new CustomPriceDb(this);
        if (code != null) {
            customPriceDb.deleteByCode(code);
            customPriceDb.close();
            setOptionalState(false);
        }
    }

    //判断当前商品是否在自选表中
    private boolean isOptional(String code) {
        // Returns false without querying when code is null.
        boolean isOptional = false;
        CustomPriceDb customPriceDb = new CustomPriceDb(this);
        if (code != null) {
            isOptional = customPriceDb.containsCode(code);
            customPriceDb.close();
        }
        return isOptional;
    }

    /**
     * "-自选" means the item is in the list and pressing removes it; "+自选" means it is not.
     */
    private void updateOptionalButton(boolean state) {
        if (state) {
            Button btn = (Button) this.findViewById(R.id.btn_optional);
            btn.setText("-自选");

        } else {
            Button btn = (Button) findViewById(R.id.btn_optional);
            btn.setText("+自选");
        }
    }

    //更新当前商品是否属于自选数据库的状态
    private void refreshOptionalState() {
        // Unlike setOptionalState, this reads the database and shows no toast, so it suits the
        // silent sync in onCreate.
        this.inOptionalList = isOptional(code);
        updateOptionalButton(inOptionalList);
    }

    //修改自选状态的提示信息
    private void setOptionalState(boolean state) {
        // Callers only use this after a database write succeeds, so the toast reports the new
        // state.
        this.inOptionalList=state;
        if (inOptionalList) {
            Toast.makeText(this, "添加自选成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "删除自选成功", Toast.LENGTH_SHORT).show();
        }
        updateOptionalButton(inOptionalList);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //SUPPRESS CHECKSTYLE
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_price_a);

        //保持屏幕不灭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityHelper.init(this);
        //给返回按钮添加监听
        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new PriceLiveRoomListener(this));

        // Assumes the launching Intent carries extras; getExtras() returning null would throw
        // here.
        Bundle bundle = getIntent().getExtras();
        code = bundle.getString("code");
        exchange = bundle.getString("ex");
        name = bundle.getString("name");
        selectedMarket = bundle.getString("selected");
        decimalIndex = bundle.getString("decimal");//保留小数点的位数
        source = bundle.getString("come4");
        lastClose = bundle.getString("lastclose");//昨收
        lastPrice = bundle.getString("last");//最新

        lastPricePrefs = getSharedPreferences("prefs_lastprice", Activity.MODE_PRIVATE);
        optionalPrefs = getSharedPreferences("optionaldata", Context.MODE_PRIVATE);

        // Built from the extras so the header has data before any network quote arrives; message
        // 912 is posted right after.
        quote = new PriceData();
        quote.setPriceLast(bundle.getString("last"));
        quote.setPriceOpen(bundle.getString("open"));
        quote.setPriceHigh(bundle.getString("high"));
        quote.setPriceLow(bundle.getString("low"));
        quote.setPriceLastClose(lastClose);
        quote.setPriceUpdown(bundle.getString("updown"));
        quote.setPriceUpdownPercent(bundle.getString("updownrate"));
        quote.setPriceQuoteTime(bundle.getString("time"));
        //根据bundle的数据，显示在行情头部
        sendUiMessage(912);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        adButton=(Button) this.findViewById(R.id.img_ad_button);
        adPrefs = getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        //隐藏广告默认的状态
        adButton.setVisibility(View.GONE);

        adTitle="";//默认值
        adHelper = new WebPageLauncher();
        //设置按钮上的文字
        adButton.setText("喊单");
        // Replaces the defaults set above. The button stays GONE here, so the page is reached only
        // once the button is made visible.
        this.adUrl="http://url.ads.example?linkid=25&referer=t1016";
        this.adTitle="直播喊单";
        adButton.setOnClickListener(new PriceAdvertClickListener(this, selectedMarket));

        // For example, decimal "2" selects Constants.DECIMAL_2. This must run before any
        // updateQuote call.
        priceFormat = priceFormats[Integer.parseInt(decimalIndex)];
        // The order matters: the views and the optional button must exist before the queued
        // handler messages and refreshOptionalState use them.
        initTitleBar();
        initTabs();
        initPriceViews();
        refreshOptionalState();


    }

    /**
     * Opens WebView_base with the URL and title as the "web_url" and "web_title" extras.
     */
    final void openWebPage(String url,String title) {
        Intent webIntent = new Intent(PriceFA.this,WebView_base.class);
        webIntent.putExtra("web_url", url);
        webIntent.putExtra("web_title", title);
        startActivity(webIntent);
    }

    /**
     * 发送消息到UI主线程
     * @param message 消息
     */
    private void sendUiMessage(int message) {
        // Posts an empty message with no delay; uiHandler handles it later on its own looper.
        uiHandler.sendEmptyMessage(message);
    }

    /**
     * 更新行情数据
     * @param quote 行情实体
     */
    public void updateQuote(PriceData quote) {
        // Example: lastclose "100" and last "102" give change 2, percent 2.00%, and trendState 1
        // with a white-on-red last price. With prevClose 0 the percent stays 0 and no division
        // happens. A flat quote leaves trendState at its previous value.
        this.quote = quote;
        //计算涨跌
        prevClose = parser.parseFloatOrZero(this.quote.getPriceLastClose());

        float change = parser.parseFloatOrZero(this.quote.getPriceLast()) - prevClose;
        float changePercent = 0;
        if (prevClose > 0) {
            changePercent = change / prevClose * 100;
        }

        // Parsed again instead of reusing the value in change, but it reads the same string and so
        // gives the same value.
        float price = parser.parseFloatOrZero(this.quote.getPriceLast());
        //给最新价份加上涨跌幅提示
        if (price - prevClose > 0) {
            lastPriceView.setTextColor(Color.WHITE);
            int redBgColor = getResources().getColor(R.color.red);
			lastPriceView.setBackgroundColor(redBgColor);
            trendState = 1;//设为涨
            changePercentView.setTextColor(getResources().getColor(R.color.red));
            changeView.setTextColor(getResources().getColor(R.color.red));

        }
        //如果跌了, 背景绿色（涨是红色）,字体为白色
        else if (price - prevClose < 0) {
			lastPriceView.setBackgroundColor(getResources().getColor(R.color.green_text));
            lastPriceView.setTextColor(Color.WHITE);
            trendState = 2;//设为跌
            changePercentView.setTextColor(getResources().getColor(R.color.green_text));
            changeView.setTextColor(getResources().getColor(R.color.green_text));
        //既不涨也不跌，字体为白色
        } else {
            lastPriceView.setTextColor(Color.WHITE);
            changePercentView.setTextColor(Color.WHITE);
            changeView.setTextColor(Color.WHITE);
        }
        //显示最新成交价
        lastPriceView.setText(String.valueOf(priceFormat.format(price)));
        // Sent after the last price text is set and before the change views are filled.
        uiHandler.sendEmptyMessage(111);
        //显示涨跌百分比
        changePercentView.setText(Constants.DECIMAL_2.format(changePercent) + "%");
        //显示涨跌
        changeView.setText(priceFormat.format(change));
        //价格为0时，最新价、涨跌幅和涨跌都显示为0
        if (price == 0) {
            // When the last price is 0, change would equal -prevClose, e.g. -100. This block shows
            // 0, 0.00% and 0 instead.
            lastPriceView.setText(String.valueOf(priceFormat.format(price)));
            changePercentView.setText(Constants.DECIMAL_2.format(price) + "%");
            changeView.setText(priceFormat.format(price));
        }

        //开盘
        float open = parser.parseFloatOrZero(this.quote.getPriceOpen());
        //显示字体颜色
        if (open - prevClose > 0) {
            openView.setTextColor(getResources().getColor(R.color.red));
        } else if (open - prevClose < 0) {
            openView.setTextColor(getResources().getColor(R.color.green_text));
        } else {
            openView.setTextColor(Color.WHITE);
        }
        openView.setText(String.valueOf(priceFormat.format(open)));

        //昨收,不判断直接显示
        prevCloseView.setText(String.valueOf(priceFormat.format(prevClose)));

        //最高
        float high = parser.parseFloatOrZero(this.quote.getPriceHigh());

        if (high - prevClose > 0) {
            highView.setTextColor(getResources().getColor(R.color.red));
        } else if (high - prevClose < 0) {
            highView.setTextColor(getResources().getColor(R.color.green_text));
        } else {
            highView.setTextColor(Color.WHITE);
        }
        highView.setText(String.valueOf(priceFormat.format(high)));

        //最低
        float low = parser.parseFloatOrZero(this.quote.getPriceLow());

        if (low - prevClose > 0) {
            lowView.setTextColor(getResources().getColor(R.color.red));
        } else if (low - prevClose < 0) {
            lowView.setTextColor(getResources().getColor(R.color.green_text));
        } else {
            lowView.setTextColor(Color.WHITE);
        }
        lowView.setText(String.valueOf(priceFormat.format(low)));

        //时间
        timeView.setText(parser.formatTime(this.quote.getPriceQuoteTime()));

        // Sent 300 ms after the views are filled, so it comes after the highlight set above.
        uiHandler.sendEmptyMessageDelayed(914, 300);
    }

    //恢复最新价格数字的颜色，涨以红色，跌以绿色显示
    final void resetPriceColor() {
        // Swaps the filled background for a transparent one in the trend colour. With trendState 0
        // nothing changes.
        if (this.trendState == 1) {
            lastPriceView.setTextColor(getResources().getColor(R.color.red));
            lastPriceView.setBackgroundColor(Color.TRANSPARENT);
        } else if (this.trendState == 2) {
            lastPriceView.setTextColor(getResources().getColor(R.color.green_text));
            lastPriceView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public Animation createFadeInAnimation() {
        // Fades from half to full opacity over 200 ms, speeding up as it goes.
        Animation anim = new AlphaAnimation(0.5f,1.0f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    public Animation createFadeOutAnimation() {
        // The reverse of createFadeInAnimation: full to half opacity over 200 ms.
        Animation anim = new AlphaAnimation(1.0f,0.5f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * 初始化Fragment集合
     */
    private void initTabs() {
        // The inflater must be set before the loop, because createTabIndicator uses it.
        this.inflater = LayoutInflater.from(this);
        this.tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        //第三个参数为真正展示Fragment的容器
        this.tabHost.setup(this, this.getSupportFragmentManager(), R.id.container);

        // tabFragments and tabTitles are matched by index, so both arrays must keep the same
        // length and order. Each tab gets its own Bundle with identical values, and the p_start,
        // p_middle, p_end and p_draw launch extras are passed through unchanged.
        for(int i =0, len = this.tabFragments.length; i < len; i++) {
            //创建TabSpec
            TabHost.TabSpec spec = this.tabHost.newTabSpec(this.tabTitles[i]).setIndicator(createTabIndicator(i));
            //传递参数
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("ex", this.exchange);
            bundle.putString("name", name);
            bundle.putString("decimal", decimalIndex);
            bundle.putString("last", lastPrice);
            bundle.putString("lastclose", lastClose);

            bundle.putString("selected",selectedMarket);
            bundle.putString("p_start",getIntent().getExtras().getString("p_start"));
            bundle.putString("p_middle",getIntent().getExtras().getString("p_middle"));
            bundle.putString("p_end",getIntent().getExtras().getString("p_end"));
            bundle.putString("p_draw",getIntent().getExtras().getString("p_draw"));
            //增加TabSpec
            this.tabHost.addTab(spec, this.tabFragments[i], bundle);
        }
        // Set after all tabs are added.
        tabHost.setOnTabChangedListener(new PriceTabChangeListener(this));
    }

    /**
     * 创建每个Fragment 自己的Tab
     * @param index Fragment的索引
     * @return Fragment对应的Tab
     */
    private View createTabIndicator(int index) {
        // Inflated with no parent, so the tab host attaches the view itself.
        View indicator = this.inflater.inflate(R.layout.fx_price_tab_header, null);
        TextView titleView = (TextView) indicator.findViewById(R.id.tv_title);
        titleView.setText(this.tabTitles[index]);
        return indicator;
    }

    /**
     * Drops any string containing "newstitle" and parses only strings that contain both "{" and
     * "}". The result is posted as message 913 only if parsing returned a quote whose code equals
     * this page's code while resumed is true. A quote for another code is dropped.
     */
    @Override
    public void onResult(String result) {
        //以防出现新闻类的数据来干扰接口
        if (result.contains("newstitle")) {
            return;
        }
        PriceData quote = null;
        if (result.indexOf("{") >= 0 && result.indexOf("}") >= 0) {
            quote = parser.parseQuote(result, null);

        }
        // The code field is dereferenced here, so it must be non-null whenever results arrive.
        if (quote != null && resumed && quote.getPriceCode() != null && code.equals(quote.getPriceCode())) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 913;
            msg.obj = quote;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 以新的Intent重新打开此页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Does not update this instance. It starts a fresh PriceFA with the new extras and
        // finishes this one, so onCreate rebuilds everything for the new instrument.
        super.onNewIntent(intent);
        Intent restartIntent = new Intent(PriceFA.this,PriceFA.class);
        Bundle bundle = intent.getExtras();
        code = bundle.getString("code");
        exchange = bundle.getString("ex");
        name = bundle.getString("name");
        selectedMarket = bundle.getString("selected");
        decimalIndex = bundle.getString("decimal");//保留小数点的位数
        source = bundle.getString("come4");

        restartIntent.putExtras(bundle);

        startActivity(restartIntent);
        //关闭此Activity
        finish();
    }
    /**
     * 展示进度
     * @see LoadingCallback#showLoading()
     */
    @Override
    public void showLoading() {
        // Called through LoadingCallback; progressBar exists only after onCreate.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度
     * @see LoadingCallback#hideLoading()
     */
    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    //打开喊单直播间
    final void openLiveRoom() {
        //如果用户已经登陆,直接跳转至喊单直播间,否则跳转至登录页面
        SharedPreferences userInfo = this.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE+10012);
        // An empty or missing "uid" leads to LoginActivity with requestCode extra 10. Otherwise it
        // opens a live-room page whose address includes the user id.
        String userId = userInfo.getString("uid","");
        if (null == userId || userId.equals("")){
            Intent loginIntent = new Intent();
            loginIntent.setClass(PriceFA.this,LoginActivity.class);
            loginIntent.putExtra("requestCode",10);
            startActivity(loginIntent);
        }else{
            openWebPage("http://www.finance.example/24kjiepan/windex/"+userId+".html", "喊单直播");
        }
    }

    /**
     * Back Key 监听
     */
    @Override
    public void onBackPressed(){

        // Coming from a notification, MainA is started with CLEAR_TOP | SINGLE_TOP so an existing
        // instance is reused. The default back then still finishes this page.
        if (null != source && "notification".equals(source)) {
            Intent mainIntent = new Intent(this,MainA.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
        }
        super.onBackPressed();
    }


}
