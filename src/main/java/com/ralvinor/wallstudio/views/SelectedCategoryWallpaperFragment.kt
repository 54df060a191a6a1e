/*
 * Shows the wallpapers of one category in a two-column staggered grid. The category name is read
 * from the safe-args arguments and handed to the view model factory. The view model's
 * wallPaperCoreList is then pushed into a WallPaperPaginatorAdapter through submitList. An
 * overflow menu switches between popular and latest by calling updateFilter on the same view
 * model, which relies on the lateinit viewModel assigned in onCreateView. Tapping a wallpaper
 * navigates to the detail screen with the tapped item.
 */
package com.ralvinor.wallstudio.views

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvinor.wallstudio.R
import com.ralvinor.wallstudio.adapter.WallPaperPaginatorAdapter
import com.ralvinor.wallstudio.databinding.FragmentSelectedCategoryWallpaperBinding
import com.ralvinor.wallstudio.network.WallStudioApiFilter
import com.ralvinor.wallstudio.viewModel.SelectedCategoryViewModelFactory
import com.ralvinor.wallstudio.viewModel.SelectedCategoryWallpaperViewModel

class SelectedCategoryWallpaperFragment : Fragment() {

    private val TAG = "SelectedCategoryFrag"

    lateinit var binding: FragmentSelectedCategoryWallpaperBinding
    lateinit var viewModel: SelectedCategoryWallpaperViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?)
            : View? {

        binding = FragmentSelectedCategoryWallpaperBinding.inflate(inflater)
        // Without this call onCreateOptionsMenu is never invoked and the filter menu does not
        // appear.
        setHasOptionsMenu(true)


        // Both activity!! and arguments!! throw a NullPointerException if the fragment has no host
        // activity or was created without an arguments bundle.
        val application = activity!!.application


        //get the selected category name from safe args
        val selectedCategoryName = SelectedCategoryWallpaperFragmentArgs.
                fromBundle(arguments!!).selectedCategoryName

        Log.d(TAG, selectedCategoryName)


        // The name reaches the view model only through this factory, and ViewModelProviders uses
        // the factory only when this fragment has no view model yet.
        val viewModelFactory = SelectedCategoryViewModelFactory(selectedCategoryName, application)
        viewModel = ViewModelProviders.of(this, viewModelFactory).
        get(SelectedCategoryWallpaperViewModel::class.java)

        binding.lifecycleOwner = this
        binding.popularViewModel = viewModel

        //using Pagination Adapter
        val adapter =
                WallPaperPaginatorAdapter(
                        WallPaperPaginatorAdapter.WallpaperClickListener {
                            findNavController().navigate(
                                    SelectedCategoryWallpaperFragmentDirections
                                            .actionSelectedCategoryWallpaperFragmentToWallpaperDetailFragment(it))
                        })




        // A span count of 2 with vertical orientation gives two columns of items with varying
        // heights that scroll downward.
        binding.popularCategory.layoutManager =
                StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)


        binding.popularCategory.adapter = adapter


        viewModel.wallPaperCoreList.observe(viewLifecycleOwner, Observer {

            // Null emissions are ignored, so the grid keeps its last submitted page list.
            it?.let {
                adapter.submitList(it)
            }
        })

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.overflow_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than show_popular_menu selects SHOW_LATEST, and returning true marks
        // every selection as handled.
        viewModel.updateFilter(
                when (item.itemId) {
                    R.id.show_popular_menu -> WallStudioApiFilter.SHOW_POPULAR
                    else -> WallStudioApiFilter.SHOW_LATEST
                }
        )
        return true
    }

}
