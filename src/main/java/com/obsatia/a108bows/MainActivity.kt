package com.obsatia.a108bows

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsatia.a108bows.navigation.DiaryFragment
import com.obsatia.a108bows.navigation.MainFragment
import com.obsatia.a108bows.navigation.ServiceFragment
import com.obsatia.a108bows.navigation.SettingsFragment

/**
 * Registered as a back stack listener so that a visible, tagged MainFragment is refreshed whenever
 * the stack changes.
 */
class MainActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // Fragment Manager 에 백스택이 변화가 있을 때 주기위해 Listenter 등록
        supportFragmentManager.addOnBackStackChangedListener(this)

        // 메인 프래그먼트 로드
        loadMainFragment()
        // 바텀네비게이션
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // 바텀 네비게이션 아이템을 선택 했을 때 불러와줌
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {  // 첫번째 탭을 선택
                R.id.action_counter -> {
                    // The safe cast gives null both when no fragment has this tag and when the
                    // fragment is of another type.
                    val serviceFragment =
                        supportFragmentManager.findFragmentByTag("ServiceFragment") as? ServiceFragment
                    //서비스 끄기
                    if (serviceFragment != null && serviceFragment.isVisible) {
                        serviceFragment.onDestroy()
                    }
                    // The "MainFragment" tag, given here and in loadMainFragment, is what
                    // onBackStackChanged finds it by.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.main_content, MainFragment(), "MainFragment")
                        .commit()
                }

                // 두번째 탭을 선택
                R.id.action_diary -> {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.main_content, DiaryFragment())
                        .commit()
                }

                // 세번째 탭을 선택
                R.id.action_setting -> {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.main_content, SettingsFragment()).commit()
                }
            }
            // Returning true selects the tapped item for any id, even one not handled above.
            return@setOnNavigationItemSelectedListener true
        }
    }

    /**
     * 메인 프래그먼트 로드 로직
     */
    fun loadMainFragment() {
        val mainFragment = MainFragment()
        supportFragmentManager.beginTransaction().replace(R.id.main_content, mainFragment, "MainFragment").commit()
    }

    /**
     * 프래그먼트 스택에 변화가 있을 때 불러와줌
     */
    override fun onBackStackChanged() {
        val mainFragment =
            supportFragmentManager.findFragmentByTag("MainFragment") as? MainFragment
        if (mainFragment != null && mainFragment.isVisible) {
            // 차트 및 성공목표 reset
            mainFragment.onResetCharts()
            mainFragment.pushAccomplishments()
        }
    }

    // 백스택이 비어 있으면 기본 뒤로가기, 아니면 스택에서 하나를 꺼냄
    override fun onBackPressed() {
        val stackCount = supportFragmentManager.backStackEntryCount
        // The title is reset to the app name on every back press, whether or not a pop follows.
        setTitle(getString(R.string.app_name))
        if (stackCount == 0) {
            super.onBackPressed()
        } else {
            // The pop runs right away rather than being queued.
            supportFragmentManager.popBackStackImmediate()
        }
    }
}
