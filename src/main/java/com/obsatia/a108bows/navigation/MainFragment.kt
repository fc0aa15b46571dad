/*
 * Shows the app's main screen: a bar chart of the last seven stored daily counts, a line chart of
 * the running total, and buttons for starting the service, opening the how-to screen and showing
 * Play Games leaderboards. Both charts read the same JSON list from the shared preferences file
 * named by PREFS_NAME. Each data method fills an axis maximum that its chart setup method reads,
 * so data is loaded before the charts are configured. A bought "remove_ad" product is stored as a
 * preference flag. Pressing start reads that flag to decide whether an interstitial ad is shown
 * before the service fragment opens.
 */
package com.obsatia.a108bows.navigation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.EventsClient
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayersClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.obsatia.a108bows.MPAndoridChartNewClass.BarDataSet
import com.obsatia.a108bows.MPAndoridChartNewClass.Fill
import com.obsatia.a108bows.R
import com.obsatia.a108bows.formatter.DayAxisValueFormatter
import com.obsatia.a108bows.formatter.MyMarkerView
import com.obsatia.a108bows.formatter.XYMarkerView
import com.obsatia.a108bows.model.DataClass
import kotlinx.android.synthetic.main.fragment_main.*

import java.util.SortedMap

/**
 * Hosts the start, how-to and rank buttons and the two charts. It also receives billing purchase
 * updates through PurchasesUpdatedListener. Games clients are non-null only between a successful
 * onConnected and the next onDisconnected.
 */
class MainFragment : Fragment(), PurchasesUpdatedListener {
    val PREFS_NAME = "com.obsatia.a108bows"
    /**
     * Request code for the leaderboard screen; its result is not acted on in onActivityResult.
     */
    private val RC_UNUSED = 5001
    private var mAchievementsClient: AchievementsClient? = null
    private var mLeaderboardsClient: LeaderboardsClient? = null
    private var mEventsClient: EventsClient? = null
    private var mPlayersClient: PlayersClient? = null
    var mFirebaseAnalytics : FirebaseAnalytics? = null
    /**
     * Request code for the interactive sign-in intent; onActivityResult matches it to finish
     * sign-in.
     */
    private val RC_SIGN_IN = 9001
    val REQ_CODE_OVERLAY_PERMISSION = 10
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    internal lateinit var mInterstitialAd : InterstitialAd
    var mainView : View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created in onCreateView so the lateinit client exists before onResume calls
        // signInSilently and before the rank button uses it.
        mGoogleSignInClient = GoogleSignIn.getClient(
                context!!,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestEmail().build()
        )

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
        // The instance ID result is only logged; a failed task is ignored.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                if (!task.isSuccessful) {
                    return
                }

                Log.d("FIREBASE", "Instance ID token received")
            }
        })
        mainView = inflater.inflate(R.layout.fragment_main, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first ad starts loading as soon as the view exists, so it may be ready by the time
        // start is pressed.
        mInterstitialAd = InterstitialAd(activity)
        mInterstitialAd.adUnitId = getString(R.string.adUnitId)
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        mInterstitialAd.adListener = object: AdListener() {
            // Loads the next ad as soon as one is closed, so a later start press can show it.
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())

                // intType is set to 0 by the dialog's Yes button, so closing an ad shown from
                // there continues into the service.
                if(intType == 0) {
                    loadService()
                }
            }
        }

        view.findViewById<Button>(R.id.btnStart).setOnClickListener {
            val sharedPtf = activity!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // The flag is re-read on every press, so a purchase saved since the last press takes
            // effect without recreating the fragment.
            boolPurchasedRemoveAds = sharedPtf.getBoolean("boolPurchasedRemoveAds", false)
            if(boolPurchasedRemoveAds) {
                //광고제거 구입자
                loadService()
            } else {
                //광고제거 미구입자
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle(R.string.txt_start_service)
                builder.setMessage(R.string.txt_start_service_popup)
                builder
                        .setPositiveButton(R.string.txt_yes) { _, _ ->
                            intType = 0

                            // If no ad has loaded yet, the service opens directly instead of
                            // blocking the user.
                            if (mInterstitialAd.isLoaded) {
                                mInterstitialAd.show()
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.")

                                loadService()
                            }
                        }.setNegativeButton(R.string.txt_remove_ads) { _, _ ->
                            setBillingClient(context!!)
                        }
                val dialog = builder.create()
                dialog.show()
            }
        }

        view.findViewById<Button>(R.id.btnHowToUse).setOnClickListener {
            fragmentManager!!.beginTransaction()
                .add(R.id.main_content, HowToUseFragment())
                .addToBackStack(null)
                .commit()
        }

        view.findViewById<Button>(R.id.btnRank).setOnClickListener {
            // A signed-in account can exist before onConnected has built the leaderboard client,
            // so both are checked. Either gap sends the user through interactive sign-in, which
            // onActivityResult completes.
            if (!isSignedIn() || mLeaderboardsClient == null) {
                startActivityForResult(mGoogleSignInClient.signInIntent, RC_SIGN_IN)
            } else {
                // The current score is submitted before the leaderboard opens, so the board can
                // include it.
                pushAccomplishments()
                onShowLeaderboardsRequested();
            }
        }

        // Data must be loaded first: setDataForLine and setData compute intMaxYForLine and
        // intMaxYForBar, which createLineChart and createBarChart apply as axis maxima.
        setDataForLine()
        setData()

        createBarChart()
        createLineChart()
    }

    override fun onResume() {
        super.onResume()
        signInSilently()
    }

    private fun signInSilently() {
        // Runs on every resume, so the Games clients are rebuilt or cleared to match the current
        // sign-in state.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener { it ->
            if (it.isSuccessful) {
                onConnected(it.result!!)
            } else {
                onDisconnected();
            }
        }
    }

    private fun onConnected(googleSignInAccount: GoogleSignInAccount) {
        // Builds the Games clients from the signed-in account. A failed current-player lookup is
        // reported in a dialog, then today's score is submitted.
        mLeaderboardsClient = Games.getLeaderboardsClient(context!!, googleSignInAccount);
        mEventsClient = Games.getEventsClient(context!!, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(context!!, googleSignInAccount);
        mPlayersClient!!.getCurrentPlayer().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result!!.displayName
            } else {
                val exception = task.exception
                handleException(exception!!, getString(R.string.players_exception))
            }
        }
        pushAccomplishments()
    }

    /**
     * Clearing the clients makes the rank button go through sign-in again, and pushAccomplishments
     * skips the leaderboard client while it is null.
     */
    private fun onDisconnected() {
        mAchievementsClient = null
        mLeaderboardsClient = null
        mPlayersClient = null
    }

    private fun handleException(e: Exception, details: String) {
        // Stays 0 for exceptions that are not ApiException, so the message still has a status to
        // format.
        var status = 0

        if (e is ApiException) {
            status = e.statusCode
        }

        val error = getString(R.string.status_exception_error, details, status, e)

        android.app.AlertDialog.Builder(context!!).setMessage(error).setNeutralButton(android.R.string.ok, null)
                .show()
    }

    /**
     * Submits the stored "intCountToday" value to the counts leaderboard, using 0 if none is
     * saved. Success and failure callbacks do nothing.
     */
    fun pushAccomplishments() {
        if (!isSignedIn()) {
            return
        }

        if (mLeaderboardsClient != null) {
            val sharedPtf = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val intCount = sharedPtf.getInt("intCountToday", 0)
            mLeaderboardsClient!!.submitScoreImmediate(getString(R.string.leaderboard_counts), intCount.toLong())
                    .addOnSuccessListener { scoreSubmissionData -> }
                    .addOnFailureListener { e -> }
        }
    }

    private fun isSignedIn(): Boolean {
        // Uses the last signed-in account only, without contacting the server.
        return GoogleSignIn.getLastSignedInAccount(context!!) != null
    }

    fun signOut() {
        if (!isSignedIn()) {
            return
        }

        // The clients are cleared only after sign-out completes.
        mGoogleSignInClient.signOut().addOnCompleteListener { onDisconnected() }
    }

    fun onShowLeaderboardsRequested() {
        // Requires mLeaderboardsClient to be set by onConnected first. On failure, handleException
        // shows a dialog.
        mLeaderboardsClient!!.allLeaderboardsIntent.addOnSuccessListener { intent -> startActivityForResult(intent, RC_UNUSED) }.addOnFailureListener { e -> handleException(e, getString(R.string.leaderboards_exception)) }
    }

    internal fun loadService(){
        // Tagged "ServiceFragment" and added to the back stack, so Back returns to this screen.
        fragmentManager!!.beginTransaction()
                .add(R.id.main_content, ServiceFragment(), "ServiceFragment")
                .addToBackStack(null)
                .commit()
    }

    /**
     * Reads the stored JSON array of DataClass records into a map from date key to count. An
     * absent or empty string gives an empty map, so both charts get no entries.
     */
    private fun loadStoredData(): SortedMap<String, Int> {
        val sharedPtf = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val strJsonDataClass = sharedPtf.getString("strJsonDataClass", null)
        val gson = Gson()
        // Keys are ordered numerically, not as text: "10" sorts after "9". Every key must parse as
        // an Int, and keys with the same numeric value such as "01" and "1" count as one key.
        val sortedMap:SortedMap<String, Int> = sortedMapOf(compareBy { it.toInt() })

        if (!strJsonDataClass.isNullOrEmpty()) {
            // Each record needs a non-null strDate and intCount. For a repeated date, the later
            // record replaces the earlier count.
            val fullDataClass: Array<DataClass> = gson.fromJson(strJsonDataClass, Array<DataClass>::class.java)
            val listDataClass = fullDataClass.asList()
            listDataClass.forEach { dataClass ->
                sortedMap.put(dataClass.strDate!!, dataClass.intCount!!);
            }
        }
        return sortedMap
    }

    private fun createBarChart() {
        chart1.setDrawBarShadow(false)
        chart1.setDrawValueAboveBar(true)
        chart1.setBackgroundColor(Color.WHITE)

        chart1.description.isEnabled = false

        // With at most seven bars shown, this limit never hides value labels.
        chart1.setMaxVisibleValueCount(60)

        chart1.setPinchZoom(false)

        chart1.setDrawGridBackground(false)

        val xAxisFormatter = DayAxisValueFormatter(chart1)

        val xAxis = chart1.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A step of one x unit per label, with seven labels, matches the seven bars kept by
        // setData.
        xAxis.granularity = 1f
        xAxis.labelCount = 7
        xAxis.valueFormatter = xAxisFormatter

        val leftAxis = chart1.axisLeft
        // intMaxYForBar must already be computed by setData; onResetCharts reapplies it after
        // later reloads.
        leftAxis.axisMaximum = intMaxYForBar.toFloat()
        leftAxis.axisMinimum = 0f

        val rightAxis = chart1.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.isEnabled = false

        // The marker formats its x value with the same formatter as the axis labels, so both show
        // the same day text.
        val xyMarkerView = XYMarkerView(this.context, xAxisFormatter)
        xyMarkerView.setChartView(chart1)
        chart1.marker = xyMarkerView

        chart1.invalidate()
    }

    private var intMaxYForBar = 0
    /**
     * Builds bar entries with the numeric date key as x and that day's count as y, keeping only
     * the last seven.
     */
    private fun setData() {
        var values = ArrayList<BarEntry>()
        val sortedMap = loadStoredData()
        // Reset first so a reload does not keep a larger maximum from earlier data.
        intMaxYForBar = 0

        for (entry in sortedMap.entries) {
            // turn your data into Entry objects

            if (entry.value > intMaxYForBar) {
                intMaxYForBar = entry.value
            }

            values.add(BarEntry(entry.key.toFloat(), entry.value.toFloat()))
        }
        // Ten units of headroom above the tallest bar: counts 3, 5 and 2 give an axis maximum of
        // 15. An empty map gives 10.
        intMaxYForBar += 10

        if (values.size - 7 > 0) {
            // The map is sorted ascending, so removing from the front keeps the newest seven. With
            // nine entries this loop runs twice.
            for (remover in 1 .. values.size - 7) {
                values.removeAt(0)
            }
        }

        // On reload the existing dataset gets the new values, keeping its fills. Otherwise a
        // dataset is created once with five start/end color pairs.
        if (chart1.data != null &&
                chart1.data.dataSetCount > 0) {
            val set1 = chart1.data.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            chart1.data.notifyDataChanged()
            chart1.notifyDataSetChanged()

        } else {

            val set1 = BarDataSet(values, getString(R.string.txt_today_count))

            set1.setDrawIcons(false)

            var startColor1 = ContextCompat.getColor(context!!, android.R.color.holo_orange_light)
            var startColor2 = ContextCompat.getColor(context!!, android.R.color.holo_blue_light);
            var startColor3 = ContextCompat.getColor(context!!, android.R.color.holo_orange_light)
            var startColor4 = ContextCompat.getColor(context!!, android.R.color.holo_green_light);
            var startColor5 = ContextCompat.getColor(context!!, android.R.color.holo_red_light)
            var endColor1 = ContextCompat.getColor(context!!, android.R.color.holo_blue_dark)
            var endColor2 = ContextCompat.getColor(context!!, android.R.color.holo_purple)
            var endColor3 = ContextCompat.getColor(context!!, android.R.color.holo_green_dark)
            var endColor4 = ContextCompat.getColor(context!!, android.R.color.holo_red_dark)
            var endColor5 = ContextCompat.getColor(context!!, android.R.color.holo_orange_dark)

            val allFills = ArrayList<Fill>()
            allFills.add(Fill(startColor1, endColor1))
            allFills.add(Fill(startColor2, endColor2))
            allFills.add(Fill(startColor3, endColor3))
            allFills.add(Fill(startColor4, endColor4))
            allFills.add(Fill(startColor5, endColor5))

            set1.setFills(allFills)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // With x values one unit apart, a width of 0.9 leaves a small gap between bars.
            data.barWidth = 0.9f

            chart1.data = data
        }
    }

    fun createLineChart() {
        line_chart.setBackgroundColor(Color.WHITE)
        line_chart.description.isEnabled = false

        line_chart.setTouchEnabled(false)

        line_chart.setDrawGridBackground(false)

        val mv = MyMarkerView(context, R.layout.custom_marker_view)
        mv.setChartView(line_chart) // For bounds control
        line_chart.marker = mv // Set the marker to the chart

        line_chart.setDragEnabled(false);
        line_chart.setScaleEnabled(false);
        line_chart.setPinchZoom(false);

        // Uses the same x formatter type as the bar chart, so both charts label days alike.
        val xAxisFormatter = DayAxisValueFormatter(line_chart)

        val xAxis = line_chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.labelCount = 7
        xAxis.valueFormatter = xAxisFormatter

        val leftAxis = line_chart.axisLeft
        val rightAxis = line_chart.axisRight
        rightAxis.isEnabled = false
        // intMaxYForLine must already be computed by setDataForLine.
        leftAxis.axisMaximum = intMaxYForLine.toFloat()
        leftAxis.axisMinimum = 0f

        val llXAxis = LimitLine(9f, "Index 10")
        llXAxis.lineWidth = 4f
        llXAxis.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        llXAxis.textSize = 10f

        // Animates the line drawing along x over 1500 milliseconds each time the chart is set up.
        line_chart.animateX(1500)

        val l = line_chart.legend
        l.form = Legend.LegendForm.LINE

    }

    private var intMaxYForLine = 0
    /**
     * Builds a running total over all stored days, then keeps the last seven points. Trimming
     * after summing means the kept points still include earlier days.
     */
    private fun setDataForLine() {
        var values = ArrayList<Entry>()
        val sortedMap = loadStoredData()
        var intDailyCount = 0

        for (entry in sortedMap.entries) {
            // turn your data into Entry objects

            intDailyCount += entry.value
            // Counts 3, 5 and 2 give points 3, 8 and 10.
            values.add(Entry(entry.key.toFloat(), intDailyCount.toFloat()))
        }
        // The axis maximum is the grand total plus 10: 10 + 10 = 20 for the example above.
        intDailyCount += 10
        intMaxYForLine = intDailyCount

        if (values.size - 7 > 0) {
            for (remover in 1 .. values.size - 7) {
                values.removeAt(0)
            }
        }

        if (line_chart.data != null &&
                line_chart.data.dataSetCount > 0) {
            val set1 = line_chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            // On reload the dataset, the chart data and the chart are each told of the change
            // before redrawing.
            set1.notifyDataSetChanged()

            line_chart.data.notifyDataChanged()
            line_chart.notifyDataSetChanged()

        } else {
            val set1 = LineDataSet(values, getString(R.string.txt_accumulate))

            set1.setDrawIcons(false)

            // Dashes are 10 units drawn and 5 units blank, with no phase offset. The legend form
            // and highlight line use the same pattern.
            set1.enableDashedLine(10f, 5f, 0f)

            set1.color = Color.BLACK
            set1.setCircleColor(Color.BLACK)
            set1.lineWidth = 1f
            set1.circleRadius = 3f
            set1.setDrawCircleHole(false)
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f
            set1.valueTextSize = 9f

            set1.enableDashedHighlightLine(10f, 5f, 0f)

            set1.setDrawFilled(true)
            // The fill area reaches down to the left axis minimum, which createLineChart sets to
            // 0.
            set1.fillFormatter = com.github.mikephil.charting.formatter.IFillFormatter { _, _ -> line_chart.axisLeft.axisMinimum }

            // Below API 18, a plain black fill color is used instead of the drawable.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                val drawable = ContextCompat.getDrawable(context!!, R.drawable.fade_blue)
                    set1.fillDrawable = drawable
                } else {
                    set1.fillColor = Color.BLACK
                }

                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)

                val data = LineData(dataSets)
                line_chart.data = data
        }
    }

    /**
     * Set by setBillingClient. loadSkuList uses it, so it must only run after setBillingClient.
     */
    private lateinit var billingClient: BillingClient
    fun setBillingClient(context: Context) {
        // Pending purchases are enabled, and this fragment receives purchase results through
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases().setListener(this).build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only a successful setup continues to the product query; any other response code
                // ends the purchase path silently.
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    loadSkuList(context)
                }
            }
            // A lost connection is not retried here.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * skuList[0] is the product ID compared against both the queried details and the purchase
     * history.
     */
    val skuList = ArrayList<String>();
    internal var boolPurchasedRemoveAds = false
    fun loadSkuList(context: Context) {
        // This is the only product requested; its details come back asynchronously.
        skuList.add("remove_ad")
        var params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        billingClient.querySkuDetailsAsync(params.build(),
                                        object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                // Launches the purchase flow for the matching product. The outcome arrives in
                // onPurchasesUpdated.
                skuDetailsList!!.forEach {
                    if (skuList[0] == it.sku) {

                        val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(it)
                            .build()

                        billingClient.launchBillingFlow(activity!!, flowParams)
                    }
                }
            }
        })

        // Runs alongside the details query. It restores the flag when purchase history already
        // holds the product, so an earlier purchase is honoured.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
        object: PurchaseHistoryResponseListener {
            override fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    purchaseHistoryRecordList != null) {
                    purchaseHistoryRecordList.forEach {
                        if (skuList[0] == it.sku) {

                            val sharedPtf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                            val editPtf = sharedPtf.edit()
                            editPtf.putBoolean("boolPurchasedRemoveAds", true)
                            // commit writes synchronously, so the next start press reads the saved
                            // flag.
                            editPtf.commit()
                        }
                    }
                }
            }
        })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Only an OK result with a purchase list grants anything; a cancelled or failed purchase
        // changes no state.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null) {
            purchases.forEach {
                handlePurchase(it)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            // Handle any other error codes.
        }
    }

    fun handlePurchase(purchase: Purchase) {

        // Only PURCHASED sets the flag that skips ads on the start button; a PENDING purchase
        // leaves the flag unchanged.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.

            val sharedPtf = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val editPtf = sharedPtf.edit()
            editPtf.putBoolean("boolPurchasedRemoveAds", true)
            editPtf.commit()
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Pending purchase: nothing is granted yet.
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with request code 0 reloads the stored data and redraws both charts.
        if (requestCode == 0) {
            onResetCharts()
        } else if (requestCode == RC_SIGN_IN) {
            val task : Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException on a failed sign-in, which the catch turns into a
                // dialog.
                val signInAccount = task.getResult(ApiException::class.java)
                onConnected(signInAccount!!)
                // After interactive sign-in succeeds, the leaderboard opens straight away, as the
                // rank button requested.
                onShowLeaderboardsRequested();
            } catch (apiException: ApiException) {
                var message  = apiException.message
                // A missing or empty exception message falls back to the generic sign-in error
                // string.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error)
                }
                // Clearing the clients means the next rank press tries sign-in again.
                onDisconnected()
                android.app.AlertDialog.Builder(context!!).setMessage(message).setNeutralButton(android.R.string.ok, null)
                        .show()
            }
        }
    }

    /**
     * Read in onAdClosed: 0 means closing the ad continues into the service fragment.
     */
    var intType = 0
    var intOpenCount = 0
    /**
     * The data methods recompute both axis maxima. They are reapplied here because the
     * create*Chart methods apply them only once, at view creation. Each chart is then notified and
     * redrawn.
     */
    fun onResetCharts() {
        setDataForLine()
        setData()

        chart1.axisLeft.axisMaximum = intMaxYForBar.toFloat()
        line_chart.axisLeft.axisMaximum = intMaxYForLine.toFloat()

        line_chart.notifyDataSetChanged()
        line_chart.invalidate()

        chart1.notifyDataSetChanged()
        chart1.invalidate()
    }
}
