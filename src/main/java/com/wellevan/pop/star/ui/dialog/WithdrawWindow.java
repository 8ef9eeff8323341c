package com.wellevan.pop.star.ui.dialog;

// WithDrawActivity keeps a field of this type but never uses it, so it has no members.
public class WithdrawWindow {
}
