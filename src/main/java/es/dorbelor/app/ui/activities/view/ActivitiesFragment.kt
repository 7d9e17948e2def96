/*
 * Plain child fragment that takes on ViewLifecycle and adds no members or behaviour of its own.
 */
package es.dorbelor.app.ui.activities.view

import es.dorbelor.app.app.base.FragmentChild

import app.base.ViewLifecycle

class ActivitiesFragment : FragmentChild(), ViewLifecycle
{
}
