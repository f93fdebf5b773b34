/*
 * Runs a fixed pool of projectiles whose state lives in an int property array indexed by the PRO_
 * constants. add claims the lowest free slot and fills in position, angles, and the velocity and
 * acceleration vectors split from speed and angle. It then moves inactiveHead to the next free
 * slot, and destroy releases a slot and pulls inactiveHead back down. Each tick, logicBullet runs
 * action over the whole pool, which plays animations, tests attack boxes against heroes or screen
 * actors, steers homing bullets and moves them, sending them to the die state on a hit or on
 * leaving the camera, the map or open ground. updateBulletDrawPosInfo queues live bullets with the
 * map, and the drawBullet methods paint them.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

public class Bullet
{

	/**
	 * Holds -1 for a free slot and the bullet's own pool index for a live one; every free-slot
	 * test in this class reads it.
	 */
	public static final byte PRO_SHELL_ID = 0;

	public static final byte PRO_STATE = 1;
	public static final byte ST_MOVE = 0;
	public static final byte ST_DIE = 1;

	/**
	 * Bit flags combined in PRO_FLAG. action moves a bullet only if FLAG_IN_SKY is set, or
	 * FLAG_ON_GROUND is set with no map collision at the new point, so a bullet with neither dies
	 * on its first move.
	 */
	public static final int FLAG_IN_SKY = 0x01;
	public static final int FLAG_ON_GROUND = 0x02;
	public static final int FLAG_ATTACK_HERO = 0x04;
	public static final int FLAG_ATTACK_ENEMY = 0x08;
	public static final int FLAG_ATTACK_GOODS = 0x10;
	public static final int FLAG_MIRROR = 0x20;
	public static final int FLAG_LIGHTNING = 0x40;
	public static final int FLAG_REBOUND = 0x80;
	public static final int FLAG_FOLLOW_AIM = 0x100;
	public static final int FLAG_KNOCK_DESTROY = 0x200;

	public static final byte PRO_FLAG = 2;

	public static final byte PRO_ANIMATION_ID = 3;

	public static final byte PRO_ACTION_ID = 4;

	public static final byte PRO_DIE_ACTION_ID = 5;

	public static final byte PRO_X = 6;
	public static final byte PRO_Y = 7;

	public static final byte PRO_V = 8;
	public static final byte PRO_A = 9;

	public static final byte PRO_VX = 10;
	public static final byte PRO_VY = 11;

	public static final byte PRO_AX = 12;
	public static final byte PRO_AY = 13;

	public static final byte PRO_ANGLE_A = 14;
	public static final byte PRO_ANGLE_V = 15;

	public static final byte PRO_ATK = 16;
	public static final byte PRO_IS_PHY_ATK = 17;

	/**
	 * Size of property, one past the highest PRO_ index.
	 */
	private static final byte PRO_LENGTH = 18;

	/**
	 * Preset flag sets: 0x19 is FLAG_IN_SKY, FLAG_ATTACK_ENEMY and FLAG_ATTACK_GOODS; 0x05 is
	 * FLAG_IN_SKY and FLAG_ATTACK_HERO.
	 */
	public static final int TYPE_COMMON_HERO = 0x19;
	public static final int TYPE_COMMON_ENEMY = 0x05;

	/**
	 * 0x45 adds FLAG_LIGHTNING to the common enemy set, so the bullet survives hits and ends with
	 * its action.
	 */
	public static final int TYPE_BOSS1 = 0x45;

	/**
	 * 0x85 adds FLAG_REBOUND to the common enemy set.
	 */
	public static final int TYPE_BOSS4 = 0x85;
	
	/**
	 * 0x305 adds FLAG_FOLLOW_AIM and FLAG_KNOCK_DESTROY to the common enemy set, giving a bullet
	 * that turns toward the current hero each tick.
	 */
	public static final int TYPE_BOSS5 = 0x305;

	public static Bullet[] bullets = new Bullet[dGame.MAX_NUM_BULLET];

	/**
	 * Lowest free slot index. No free slot lies below it, and MAX_NUM_BULLET means the pool is full.
	 */
	private static int inactiveHead = 0;

	/**
	 * Number of live slots, raised by add and lowered by destroy.
	 */
	public static int bulletCount = 0;

	public String name;

	public int property[];

	/**
	 * Two-entry playback state handed to Animation; both entries zero is the start state that
	 * setAnimationAction sets and isActionOver tests for.
	 */
	public short actionSequenceController[];

	public XObject objAttack;

	/**
	 * Allocates every slot once up front and marks each one free, so add and destroy only reuse
	 * these objects.
	 */
	static
	{
		for (int i = 0; i < dGame.MAX_NUM_BULLET; i++)
		{
			bullets[i] = new Bullet();
			bullets[i].property[PRO_SHELL_ID] = -1;
		}
	}

	public Bullet()
	{
		property = new int[PRO_LENGTH];
		actionSequenceController = new short[2];

	}

	/**
	 * Releases every slot at once and resets the head and the count, skipping the per-slot
	 * bookkeeping of destroy.
	 */
	public static void destroyAll()
	{
		inactiveHead = 0;
		bulletCount = 0;
		for (int i = 0; i < dGame.MAX_NUM_BULLET; i++)
		{
			bullets[i].property[PRO_SHELL_ID] = -1;
			bullets[i].name = null;
			bullets[i].objAttack = null;
		}
	}

	public static void initBullet()
	{
	}

	/**
	 * Returns null without touching the pool when an angle is outside 0 to 359, when the pool is
	 * full, or when a ground bullet starts where map layer 1 holds a value above -1. Angles are
	 * checked as given; with is360Angle they are then scaled to a 256-step circle, so 90 becomes
	 * 23040/360 = 64 and 359 becomes 255.
	 */
	public static Bullet add(
	            String name, int flag,
	            int animation_id, int action_id, int diedActionID, int x, int y, int angle_a, int a, int angle_v, int v,
	            int attack,XObject objAttack, boolean is360Angle )
	{
		if ( angle_a < 0 || angle_a > 359 || angle_v < 0 || angle_v > 359 )
		{
			return null;
		}
		if ( inactiveHead == dGame.MAX_NUM_BULLET )
		{
		 return null;
		}
		if ( ( flag & FLAG_ON_GROUND ) == FLAG_ON_GROUND )
		{
			if ( Map.getLayerData((byte)1, x, y ) > -1 )
			{
				return null;
			}
		}

		// convert degrees to the 256-step angle scale
		if(is360Angle)
		{
			angle_a = (angle_a*256)/360;
			angle_v = (angle_v*256)/360;
		}
		
		Bullet bullet = bullets[inactiveHead];
		bullet.name = name;
		
		bullet.property[PRO_SHELL_ID] = inactiveHead;
		bullet.property[PRO_STATE] = ST_MOVE;
		bullet.property[PRO_FLAG] = flag;
		bullet.property[PRO_ANIMATION_ID] = animation_id;
		bullet.setAnimationAction(action_id);
		bullet.property[PRO_DIE_ACTION_ID]=diedActionID;
		
		bullet.property[PRO_ANGLE_A]=angle_a;
		bullet.property[PRO_ANGLE_V]=angle_v;
		bullet.property[PRO_X] = x;
		bullet.property[PRO_Y] = y;

		bullet.property[PRO_V] = v;
		bullet.property[PRO_A] = a;

		// Acceleration and velocity are stored as x and y components; a is split along angle_a and
		// v along angle_v, so the two may point different ways.
		bullet.property[PRO_AX] = Tools.lenCos(a,  angle_a );
		bullet.property[PRO_AY] = Tools.lenSin(a,  angle_a);
		
		bullet.property[PRO_VX] = Tools.lenCos(v, angle_v );
		bullet.property[PRO_VY] = Tools.lenSin(v,  angle_v );

		bullet.property[PRO_ATK] = attack;
		bullet.objAttack = objAttack;

		// advance to the next free slot
		inactiveHead++;
		// i and inactiveHead advance together. If no free slot is found, inactiveHead ends at
		// MAX_NUM_BULLET.
		for (int i = inactiveHead; i < dGame.MAX_NUM_BULLET; i++)
		{
			// Example: with the head at 3, slot 4 live and slot 5 free, filling slot 3 moves the
			// head to 4. Slot 4 is live, so the head becomes 5; slot 5 is free, so the head stays
			// at 5 and the scan stops.
			if 	( bullets[i].property[PRO_SHELL_ID] < 0 )
			{
				inactiveHead = i;
				break;
			}
			inactiveHead++;
		}
		bulletCount++;

		return bullet;
	}

	/**
	 * A die action of -1 releases the slot at once. Otherwise the bullet switches to that action
	 * in ST_DIE, and action releases it once isActionOver reports true.
	 */
	public void setToDie()
	{
		if ( property[PRO_DIE_ACTION_ID]==-1)
		{
			destroy();
			
		}else
		{
			setAnimationAction(property[PRO_DIE_ACTION_ID]);
			property[PRO_STATE] = ST_DIE;	
		}
		
		
	}

	/**
	 * Changing the action resets both controller entries so the new action plays from its start.
	 */
	private final void setAnimationAction( int bullet_die_action_id )
	{
		property[PRO_ACTION_ID] = bullet_die_action_id;
		actionSequenceController[0] = 0;
		actionSequenceController[1] = 0;
	}

	/**
	 * Pulling inactiveHead down to the freed index keeps the rule that no free slot lies below it,
	 * so the next add reuses the lowest slot.
	 */
	private void destroy()
	{
		if (property[PRO_SHELL_ID] < inactiveHead)
		{
			inactiveHead = property[PRO_SHELL_ID];
		}
		property[PRO_SHELL_ID] = -1;
		name = null;
		objAttack = null;
		bulletCount--;
	}

	private boolean isActionOver()
	{
		return actionSequenceController[0] == 0 && actionSequenceController[1] == 0;
	}

	private void updateAnimation()
	{
		Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
		anim.updateActionSequenceController((short)property[PRO_ACTION_ID], actionSequenceController);
	}

	public static void logicBullet()
	{
		// action() walks the whole pool itself, so one call a tick moves each bullet once.
		bullets[0].action();
	}

	/**
	 * Paints every slot in pool order at its map position minus the map's top-left corner.
	 */
	public static void drawBullet( Graphics g )
	{
		for ( int i = 0 ; i < bullets.length ; i ++)
		{
			bullets[i].paint(g, bullets[i].property[PRO_X] - Map.topLeftX, 
					bullets[i].property[PRO_Y] - Map.topLeftY);
		}
	}

	/**
	 * Paints one slot chosen by pool index; an index outside the pool is ignored.
	 */
	public static void drawBullet( Graphics g ,int id)
	{
		if(id>=0&&id<bullets.length)
		{
			bullets[id].paint(g, bullets[id].property[PRO_X] - Map.topLeftX, 
					bullets[id].property[PRO_Y] - Map.topLeftY);
		}
	}
	
	/**
	 * Hands each live bullet to the map as draw object kind 2, passing its pool index, its
	 * position cut to short and a fixed z of 50.
	 */
	public static void updateBulletDrawPosInfo()
	{
		for ( int i = 0 ; i < bullets.length ; i ++)
		{
			if ( bullets[i].property[PRO_SHELL_ID] >= 0 )
			{
				short x = (short) ( bullets[i].property[PRO_X]);
				short y = (short) (bullets[i].property[PRO_Y]);
				short z = 50;
				
				
				Map.insertDrawObject((short)i, 
						(byte)2, 
						x, y, z);
			}
		}
	}

	public void paint(Graphics g, int x, int y)
	{
		Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];

		anim.drawFrame(g, property[PRO_ACTION_ID], actionSequenceController[0], x, y,
		        ( property[PRO_FLAG] & FLAG_MIRROR ) == FLAG_MIRROR, 1, 0);
	}

	/**
	 * Walks the whole pool whichever bullet it is called on, from the top index down, skipping
	 * free slots.
	 */
	public void action()
	{
		for (int i = dGame.MAX_NUM_BULLET - 1; i >= 0; i--)
		{
			boolean isDestroy = false;
			if (bullets[i].property[PRO_SHELL_ID] < 0)
			{
				continue;
			}
			Bullet bullet = bullets[i];

			bullet.updateAnimation();
			// A dying bullet only plays its die action and is released once that action is over;
			// it no longer hits or moves.
			if (bullet.property[PRO_STATE] == ST_DIE)
			{
				if (bullet.isActionOver())
				{
					bullet.destroy();
				}
			}else
			{

				boolean haveAttackBound = true;
				// Attack box of the current frame; all four values zero means the frame has none.
				// The zero test must run before translate2MapCoordinate shifts the box to map
				// coordinates.
				short attackBound[] = CGame.animations[bullet.property[PRO_ANIMATION_ID]].getBoxesInfo( (byte)2,  bullet.property[PRO_ACTION_ID],  bullet.actionSequenceController[0]);
				if (attackBound[0] == 0 && attackBound[1] == 0 && attackBound[2] == 0 && attackBound[3] == 0)
				{
					haveAttackBound = false;
				}
				
			
				Tools.translate2MapCoordinate(attackBound, bullet.property[PRO_X], bullet.property[PRO_Y]);
				

				if ( ( bullet.property[PRO_FLAG] & FLAG_ATTACK_HERO ) == FLAG_ATTACK_HERO && haveAttackBound )
				{
					// The hero loop does not stop at a hit, so one bullet can hurt several heroes
					// in the same tick.
					for ( int ii = 0 ; ii < CGame.heros.length ; ii ++ )
					{
						short collisionBound[] = CGame.heros[ii].getCollisionBox();
						if (Tools.isRectIntersect(attackBound, collisionBound))
						{
							if (CGame.heros[ii].hurtByBullet( bullet ))
							{
								if ( ( bullet.property[PRO_FLAG] & FLAG_LIGHTNING ) != FLAG_LIGHTNING )
								{
									isDestroy = true;
								}
							}
						}
					}
				}
				if ( ( bullet.property[PRO_FLAG]&FLAG_ATTACK_ENEMY ) == FLAG_ATTACK_ENEMY || 
						( bullet.property[PRO_FLAG]&FLAG_ATTACK_GOODS) == FLAG_ATTACK_GOODS )
				{

					for ( int shellID = 0 ; shellID < CGame.pActorInScreen; shellID++)
					{
						// Checks only actors listed as on screen, and only those with flags 128
						// and 256 clear and bit 1 set in their class flags. The first hit by a
						// non-lightning bullet ends the scan.
						XObject obj = CGame.objList [CGame.actorInScreen[shellID]];
						if (obj != null
						        && !obj.checkFlag(128)
						        && !obj.checkFlag(256)
						        && ( CGame.classFlags[obj.baseInfo[0]] & 1 ) == 1 
						        )
						{
							short collisionBound[] = obj.getCollisionBox();
							if(Tools.isRectIntersect( attackBound, collisionBound))
							{
								if(obj.hurtByBullet(bullet))
								{
									if ((bullet.property[PRO_FLAG]&FLAG_LIGHTNING) != FLAG_LIGHTNING )
									{
										isDestroy = true;
										break;
									}
								}
							}
						}
					}
					
				}
				// Lightning bullets are never ended by a hit; they end when their action is back
				// in its start state.
				if (( bullet.property[PRO_FLAG]&FLAG_LIGHTNING ) == FLAG_LIGHTNING )
				{
					if (bullet.isActionOver())
					{
						isDestroy = true;
					}
				}
				if (!  isDestroy)
				{
					// Homing points both acceleration and velocity at the current hero each tick
					// and rebuilds them from PRO_A and PRO_V, so acceleration gathered in earlier
					// ticks is dropped.
					if ((bullet.property[PRO_FLAG]&FLAG_FOLLOW_AIM ) == FLAG_FOLLOW_AIM)
					{
						int dx = CGame.curHero.baseInfo[8] - bullet.property[PRO_X];
						int dy = CGame.curHero.baseInfo[9] - bullet.property[PRO_Y];
						int angle = Tools.arcTan(dx, dy);
						

						bullet.property[PRO_ANGLE_A] = bullet.property[PRO_ANGLE_V]= angle;
	
						int a = bullet.property[PRO_A];
						int v = bullet.property[PRO_V];
		
						bullet.property[PRO_AX] = Tools.lenCos(a, angle);
						bullet.property[PRO_AY] = Tools.lenSin(a, angle);
		
						bullet.property[PRO_VX] = Tools.lenCos(v, angle);
						bullet.property[PRO_VY] = Tools.lenSin(v, angle);
					}
					int newX = bullet.property[PRO_X];
					int newY = bullet.property[PRO_Y];
	
					// The move uses the velocity from before this tick's acceleration: with x at
					// 10, vx at 4 and ax at 1, the bullet moves to 14 and vx becomes 5 for the
					// next tick.
					newX += bullet.property[PRO_VX];
					newY += bullet.property[PRO_VY];

					bullet.property[PRO_VX] += bullet.property[PRO_AX];
					bullet.property[PRO_VY] += bullet.property[PRO_AY];

					// The new point must lie inside the camera box and inside the map. Failing
					// either test, or hitting map collision as a ground bullet, calls setToDie
					// instead of moving.
					if(Tools.isPointInRect(newX, newY, XCamera.camera_box[0], XCamera.camera_box[1], XCamera.camera_box[2]-1, XCamera.camera_box[3]-1))
					{
						if(Tools.isPointInRect(newX, newY, 0, 0, Map.getMapWidth()-1, Map.getMapHeight()-1))
						{
							if ((bullet.property[PRO_FLAG]&FLAG_IN_SKY) == FLAG_IN_SKY
							        || ((bullet.property[PRO_FLAG] & FLAG_ON_GROUND) == FLAG_ON_GROUND
							        && Map.isCollision(newX, newY) == 0))
							{
								bullet.property[PRO_X] = newX;
								bullet.property[PRO_Y] = newY;
							} else
							{
								bullet.setToDie();
							}							
						}else
						{
							bullet.setToDie();
						}						
					}else
					{
						bullet.setToDie();
					}
				}else
				{
					// A hit ends through setToDie, so a die action can still play before the slot
					// is freed.
					bullet.setToDie();
				}
			}
		}
	}

}
