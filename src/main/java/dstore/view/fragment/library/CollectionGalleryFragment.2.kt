package dstore.view.fragment.library
