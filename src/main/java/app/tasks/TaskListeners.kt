/*
 * Adds lambda forms of the Play services Task success and failure listeners, run on the given
 * executor and returning the Task so calls can be chained.
 */
package app.tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

fun <TResult> Task<TResult>.addFailureCallback(
    executor: Executor,
    listener: (Exception) -> Unit
): Task<TResult> = addOnFailureListener(executor, OnFailureListener(listener))

fun <TResult> Task<TResult>.addSuccessCallback(
    executor: Executor,
    listener: (TResult) -> Unit
): Task<TResult> = addOnSuccessListener(executor, OnSuccessListener(listener))
