/*
 * Declares a class with no body, members or behavior.
 */
package com.alralin.mvvm.dialog

class AppShareSkitsDialog
