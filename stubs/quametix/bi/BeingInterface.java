// Stand-in for the game host's API: what the host answers a creature; World implements it.
package quametix.bi;

import java.util.List;

public interface BeingInterface
{
	int getTurnsCount();
	Integer getId(Being being);
	float getEnergy(Being being);
	float getMass(Being being, Integer id);
	Object getOwner(Being being, Integer id);
	PointInfo getPointInfo(Being being);
	List<PointInfo> getNeighbourInfo(Being being);
	Location createLocation(int x, int y);
	float distance(Location a, Location b);
	Location stepToward(Being being, Location target);
}
