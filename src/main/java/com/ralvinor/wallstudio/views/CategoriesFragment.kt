/*
 * Shows the wallpaper categories as a list. It inflates the layout binding and builds a
 * CategoryViewModel through a factory that is given the database DAO and the application. It then
 * feeds the view model's category list into a CategoryRecyclerAdapter whenever that list changes.
 * Tapping a category navigates to the selected-category screen and passes along that category's
 * name.
 */
package com.ralvinor.wallstudio.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.ralvinor.wallstudio.adapter.CategoryRecyclerAdapter
import com.ralvinor.wallstudio.database.WallpaperDatabase
import com.ralvinor.wallstudio.databinding.FragmentCategoriesBinding
import com.ralvinor.wallstudio.viewModel.CategoryViewModel
import com.ralvinor.wallstudio.viewModel.CategoryViewModelFactory

class CategoriesFragment : Fragment() {
    lateinit var viewModel: CategoryViewModel

    private val TAG = "CategoriesFragment"

    lateinit var binding : FragmentCategoriesBinding


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCategoriesBinding.inflate(inflater)


        //using a ViewModelProvider which passes the ViewModelFactory as a second parameter.
        val application = requireNotNull(this.activity).application
        val dataSource = WallpaperDatabase.getDatabaseInstance(application).getWallpaperDbDao()
        val viewModelFactory = CategoryViewModelFactory(dataSource, application)
        // ViewModelProviders scopes the view model to this fragment, so the factory is used only
        // when no instance exists yet; after a configuration change the existing view model is
        // returned.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel::class.java)

        binding.lifecycleOwner = this
        binding.categoryViewModel = viewModel

        val adapter =
                CategoryRecyclerAdapter(
                        CategoryRecyclerAdapter.WallpaperCategoryClickListener {
                            findNavController().navigate(CategoriesFragmentDirections.
                            actionCategoriesFragmentToSelectedCategoryWallpaperFragment(it.categoryName))
                        })
        binding.categoryRecycler.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        viewModel.getAllCategoryWallpaper().observe(viewLifecycleOwner, Observer

        {
            // Null emissions are ignored, leaving the adapter's current list on screen.
            it?.let {
                adapter.submitList(it)
            }

        })
        return binding.root

    }

}
